/*
 * When invoked, finishes the AboutActivity it holds.
 */
package io.belvinor.android.box.setting


class AboutFinishAction(
  private val activity: AboutActivity,
) : Function0<Unit> {

  override fun invoke() {
    activity.finish()
  }
}
