/*
 * Stores that the agreement was accepted, then logs the popup click with the dialog title and
 * message if the context leads to an activity, then has the activity launch home. Acceptance is
 * saved before launch.
 */
package io.belvinor.android.box.main

import android.content.Context
import app.analytics.Tracker
import app.analytics.events.trackPopupWindowClick
import app.config2.AppSettings
import com.box.picai.R

class AcceptAgreementAction(
  private val context: Context,
  private val message: String,
  private val activity: AgreementActivity,
) : () -> Unit {

  override fun invoke() {
    AppSettings.agreementAccepted.set(true)
    Tracker.findActivity(context)?.let {
      val title = context.getString(R.string.dialog_agreement_title)
      trackPopupWindowClick(it, title, message)
    }
    activity.launchHome()
  }
}
