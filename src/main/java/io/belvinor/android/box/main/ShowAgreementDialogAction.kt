package io.belvinor.android.box.main

import android.content.Context
import app.analytics.Tracker
import app.analytics.events.trackPopupWindowClick
import com.blankj.utilcode.util.ActivityUtils
import com.box.picai.R

class ShowAgreementDialogAction(
  private val context: Context,
  private val message: String,
) : () -> Unit {

  /**
   * Tracks the dialog click only when an activity is found for the context; ActivityUtils.finishAllActivities() runs either
   * way.
   */
  override fun invoke() {
    Tracker.findActivity(context)?.let {
      val title = context.getString(R.string.dialog_agreement_title)
      trackPopupWindowClick(it, title, message)
    }
    ActivityUtils.finishAllActivities()
  }
}
