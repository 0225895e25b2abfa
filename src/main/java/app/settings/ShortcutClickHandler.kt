package app.settings

import android.view.View
import app.widget10.openAutoStartSettings

/**
 * Click listener that opens the system auto-start settings from the given fragment's context.
 */
private class ShortcutClickHandler(
    private val this_: AdvancedSettingFragment,
) : (View) -> Unit {

    override fun invoke(it: View) {
        this_.rootContext.openAutoStartSettings()
    }
}
