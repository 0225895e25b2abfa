/*
 * Keeps a ProfileTextInputLayout in step with its text. After each edit it updates the character
 * count, then refreshes the close icon, and finally passes the new text as a String to the
 * layout's afterTextChangeListener.
 */
package app.profile2

import android.text.Editable
import android.text.TextWatcher
import io.belvinor.android.box.ui.widget.ProfileTextInputLayout

class LayoutTextWatcher(val layout: ProfileTextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // A null Editable skips all three steps.
        if (s != null) {
            ProfileTextInputLayout.applyTextCount(layout, s.length)
            layout.updateCloseIcon()
            layout.afterTextChangeListener.invoke(s.toString())
        }
    }
}
