package app.switchui

import com.github.iielse.switchbutton.SwitchView
import kotlin.jvm.internal.Lambda

/**
 * Applies the captured checked flag to the given SwitchView through setOpened.
 */
class SwitchStateSetter(val checked: Boolean) : Lambda<Unit>(1), (SwitchView) -> Unit {
	override fun invoke(switchView: SwitchView) {
		switchView.isOpened = checked
	}
}
