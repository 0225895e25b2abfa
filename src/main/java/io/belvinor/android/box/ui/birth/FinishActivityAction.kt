/*
 * Wraps finishing BirthSettingActivity as a no-argument callback.
 */
package io.belvinor.android.box.ui.birth

class FinishActivityAction(private val activity: BirthSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
