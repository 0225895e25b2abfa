/*
 * Switch state listener whose on and off callbacks do nothing.
 */
package app.settings

import com.github.iielse.switchbutton.SwitchView

class EmptySwitchListener : SwitchView.OnStateChangedListener {
    override fun toggleToOn(view: SwitchView) {}
    override fun toggleToOff(view: SwitchView) {}
}
