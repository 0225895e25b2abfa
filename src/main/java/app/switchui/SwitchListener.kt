package app.switchui

import com.github.iielse.switchbutton.SwitchView

/**
 * Maps callback a to state true and b to false.
 */
class SwitchListener(val callback: (Boolean, SwitchView) -> Unit) : SwitchView.b_2 {
	override fun a(switchView: SwitchView) {
		callback(true, switchView)
	}

	override fun b(switchView: SwitchView) {
		callback(false, switchView)
	}
}
