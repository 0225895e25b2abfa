/*
 * Click handler that passes the fragment's context to
 * PermissionDialogs.openBackgroundPermissionSetting.
 */
package app.settings

import android.view.View
import app.dialog2.PermissionDialogs

class ConfigActionClick(private val fragment: AdvancedSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        PermissionDialogs.openBackgroundPermissionSetting(fragment.requireContext())
    }

}
