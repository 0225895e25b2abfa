/*
 * Click handler that passes the fragment's activity to AppHelper.requestBatteryOptimization.
 */
package app.settings

import android.view.View
import app.widget10.AppHelper

class ActivityResultClick(private val fragment: AdvancedSettingFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        AppHelper.requestBatteryOptimization(fragment.requireActivity())
    }
}
