package app.settings

import com.github.iielse.switchbutton.SwitchView

/**
 * As in EmptySwitchListener, both callbacks ignore the event.
 */
class EmptySwitchListenerB : SwitchView.b_2 {
    override fun a(view: SwitchView) {}
    override fun b(view: SwitchView) {}
}
