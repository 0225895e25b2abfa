/*
 * Each invoke opens the user agreement page in a browser through AppHelper.openWebPage, using the
 * held context.
 */
package io.belvinor.android.box.setting

import android.content.Context
import app.widget10.AppHelper

class OpenUserAgreementAction(
  private val context: Context,
) : Function0<Unit> {

  override fun invoke() {
    AppHelper.openWebPage(context, "https://docs.example/user-agreement/")
  }
}
