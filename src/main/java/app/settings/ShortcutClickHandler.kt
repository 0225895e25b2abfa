/*
 * On click, opens the auto-start settings page with the rootContext of the fragment given at
 * construction.
 */
package app.settings

import android.view.View
import app.widget10.AppHelper

internal class ShortcutClickHandler(
    private val this_: AdvancedSettingFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        AppHelper.openAutoStartSettings(this_.rootContext)
    }
}
