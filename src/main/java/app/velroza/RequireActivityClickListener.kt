/*
 * Click handler that opens the accessibility settings via AppHelper; requireActivity throws when
 * the fragment is not attached.
 */
package app.velroza

import android.view.View
import app.widget10.AppHelper

class RequireActivityClickListener(
    private val fragment: PhotoSettingFragment,
) : (View) -> Unit {
    override fun invoke(view: View) {
        AppHelper.openAccessibilitySettings(fragment.requireActivity())
    }
}
