package app.settings

import com.github.iielse.switchbutton.SwitchView

/**
 * Both callbacks are no-ops, so switch events are simply ignored.
 */
class EmptySwitchListener : SwitchView.b_2 {
    override fun a(view: SwitchView) {}
    override fun b(view: SwitchView) {}
}
