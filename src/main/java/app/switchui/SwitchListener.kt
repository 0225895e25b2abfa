package app.switchui

import com.github.iielse.switchbutton.SwitchView

/**
 * Maps toggleToOn to state true and toggleToOff to false.
 */
class SwitchListener(val callback: (Boolean, SwitchView) -> Unit) : SwitchView.OnStateChangedListener {
	override fun toggleToOn(switchView: SwitchView) {
		callback(true, switchView)
	}

	override fun toggleToOff(switchView: SwitchView) {
		callback(false, switchView)
	}
}
