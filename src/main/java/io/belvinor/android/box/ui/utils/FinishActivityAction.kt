/*
 * Callable that finishes the given PermissionSettingActivity when invoked.
 */
package io.belvinor.android.box.ui.utils

class FinishActivityAction(private val activity: PermissionSettingActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
