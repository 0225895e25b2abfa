/*
 * Switch listener that ignores both toggle directions, since both callbacks are empty.
 */
package app.velroza

import com.github.iielse.switchbutton.SwitchView

class EmptySwitchListener : SwitchView.OnStateChangedListener {
    override fun toggleToOn(view: SwitchView?) {
    }

    override fun toggleToOff(view: SwitchView?) {
    }
}
