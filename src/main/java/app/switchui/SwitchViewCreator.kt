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
		// D, E and F are written back with their own values, so only B and C change before
		// invalidate() redraws.
		val toggleHeight = switchView.D
		val toggleWidth = switchView.E
		val toggleMargin = switchView.F
		switchView.B = bgStart
		switchView.C = bgEnd
		switchView.D = toggleHeight
		switchView.E = toggleWidth
		switchView.F = toggleMargin
		switchView.invalidate()
		switchView.setOnStateChangedListener(SwitchListener(callback))
		return switchView
	}
}
