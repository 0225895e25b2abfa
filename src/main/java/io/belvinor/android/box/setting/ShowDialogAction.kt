/*
 * Each invoke calls AppHelper.openPrivacyPolicy with the held context.
 */
package io.belvinor.android.box.setting

import android.content.Context
import app.widget10.AppHelper

class ShowDialogAction(
  private val context: Context,
) : Function0<Unit> {

  override fun invoke() {
    AppHelper.openPrivacyPolicy(context)
  }
}
