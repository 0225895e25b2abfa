/*
 * Callable that starts an optional target activity with this activity's extras, then always
 * finishes this activity.
 */
package io.belvinor.android.box.ui.utils

import android.content.Intent

class StartTargetActivityAction(
    private val activity: PermissionSettingActivity,
    private val targetClass: Class<*>?
) : () -> Unit {
    override fun invoke() {
        targetClass?.let {
            val intent = Intent(activity, it)
                .also { intent -> intent.putExtras(activity.intent) }
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
