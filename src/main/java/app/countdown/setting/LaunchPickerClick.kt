/*
 * On click, launches the event picker with the currently chosen event ids.
 */
package app.countdown.setting

import android.view.View

class LaunchPickerClick(private val fragment: CountDownSettingFragment) : (View) -> Unit {

    override fun invoke(event: View) {
        fragment.eventPickerLauncher.launch(fragment.countDownEventIds)
    }
}
