/*
 * Click handler passing requireActivity() to AppHelper.openAccessibilitySettings; it throws if
 * this fragment has no activity.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class RequireActivityClickListener3(
    private val fragment: PhotoSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppHelper.openAccessibilitySettings(fragment.requireActivity())
    }
}
