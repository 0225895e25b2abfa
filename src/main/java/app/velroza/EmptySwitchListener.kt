package app.velroza

import com.github.iielse.switchbutton.SwitchView

/**
 * Both switch callbacks do nothing, so toggling has no effect here.
 */
class EmptySwitchListener : SwitchView.b_2 {
    override fun a(view: SwitchView?) {
    }

    override fun b(view: SwitchView?) {
    }
}
