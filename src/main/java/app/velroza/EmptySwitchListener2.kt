package app.velroza

import com.github.iielse.switchbutton.SwitchView

/**
 * Both switch callbacks do nothing, so toggling triggers no action.
 */
class EmptySwitchListener2 : SwitchView.b_2 {

    override fun a(view: SwitchView?) = Unit

    override fun b(view: SwitchView?) = Unit
}
