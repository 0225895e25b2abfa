/*
 * Switch state listener that ignores both toggles, matching EmptySwitchListener in code.
 */
package app.settings

import com.github.iielse.switchbutton.SwitchView

class EmptySwitchListenerB : SwitchView.OnStateChangedListener {
    override fun toggleToOn(view: SwitchView) {}
    override fun toggleToOff(view: SwitchView) {}
}
