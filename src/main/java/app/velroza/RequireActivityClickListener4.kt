/*
 * Hands the attached activity to AppHelper.openAccessibilitySettings; requireActivity throws when
 * the fragment is detached.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class RequireActivityClickListener4(
    private val fragment: VelroZaSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppHelper.openAccessibilitySettings(fragment.requireActivity())
    }
}
