/*
 * Builds a SwitchView for a context and paints it with two fixed RGB colors. It wires onChanged
 * through SwitchListener, which reports true when the switch is toggled on and false when it is
 * toggled off.
 */
package app.switchui

import android.content.Context
import android.graphics.Color
import com.github.iielse.switchbutton.SwitchView
import kotlin.jvm.internal.Lambda

class SwitchViewCreator(
	val onChanged: (Boolean, SwitchView) -> Unit
) : Lambda<SwitchView>(1), (Context) -> SwitchView {
	override fun invoke(context: Context): SwitchView {
		val switchView = SwitchView(context, null)
		val callback = onChanged
		val bgStart = Color.rgb(64, 66, 88)
		val bgEnd = Color.rgb(107, 114, 142)
		switchView.setColor(bgStart, bgEnd)
		switchView.invalidate()
		switchView.setOnStateChangedListener(SwitchListener(callback))
		return switchView
	}
}
