/*
 * A switch listener whose on and off callbacks do nothing.
 */
package app.velroza

import com.github.iielse.switchbutton.SwitchView

class EmptySwitchListener2 : SwitchView.OnStateChangedListener {

    override fun toggleToOn(view: SwitchView?) = Unit

    override fun toggleToOff(view: SwitchView?) = Unit
}
