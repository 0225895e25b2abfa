/*
 * Holds one text segment and its optional style settings: size, colour, bold, underline and click
 * handler, all unset by default.
 */
package app.text

import android.text.Spannable
import android.text.SpannableString
import android.text.style.CharacterStyle
import android.view.View
import androidx.annotation.ColorInt

class SpanItem(
    val text: String
) {
    var textSize: Int? = null

    @ColorInt var color: Int? = null
    var bold = false
    var underline = false

    var clickListener: ((View) -> Unit)? = null

    /**
     * The span runs from 0 to this item's text length in the given string, so the string must
     * begin with this text. The exclusive flags keep text inserted at either edge outside the
     * span.
     */
    fun applySpan(string: SpannableString, style: CharacterStyle) {
        string.setSpan(style, 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
