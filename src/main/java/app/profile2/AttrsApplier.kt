/*
 * Copies styled attributes from a TypedArray into a ProfileTextInputLayout and its binding,
 * reading fixed indices: 0 for the hint, 1 for the max length, 2 for single-line, 3 for the mode
 * and 4 for the description. The counter mode is applied last, from the mode stored a few steps
 * earlier.
 */
package app.profile2

import android.content.res.TypedArray
import android.widget.TextView
import databinding.LayoutProfileTextInputBinding
import app.ui.takeIfVisible
import io.belvinor.android.box.ui.widget.ProfileTextInputLayout
import kotlin.jvm.internal.Lambda

class AttrsApplier(
	val layout: ProfileTextInputLayout,
	val binding: LayoutProfileTextInputBinding
) : Lambda<Unit>(1), (TypedArray) -> Unit {
	override fun invoke(attrs: TypedArray) {
		// If index 1 is missing, the max length is 99.
		layout.maxLength = attrs.getInteger(1, 99)
		val hintText = attrs.getString(0)
		// A null hint becomes an empty string, so any earlier hint is cleared.
		if (hintText == null) {
			binding.inputText.hint = ""
		} else {
			binding.inputText.hint = hintText
		}
		layout.mode = attrs.getInteger(3, 0)
		// False leaves the current line setting unchanged. This step never turns single-line off.
		if (attrs.getBoolean(2, false)) {
			binding.inputText.setSingleLine()
		}
		val descText = attrs.getString(4)
		val descView = binding.descriptionView.takeIfVisible(NonEmptyTextCheck(descText))
		if (descView != null) {
			descView.text = descText
		}
		layout.setCounterMode(layout.mode)
	}
}
