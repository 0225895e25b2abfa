/*
 * Puts a drawable resource in a TextView's right compound slot, next to small checks that throw on
 * null or non-positive values.
 */
package app.ui

import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui3.getDrawableOrThrow

object ViewDrawables {
    fun requireNonNull(value: Any?, message: String) {
        if (value == null) {
            throw NullPointerException(message)
        }
    }

    fun TextView.setEndDrawable(@DrawableRes id: Int) {
        val drawable = getDrawableOrThrow(id, context)
        // Keeps the current left, top and bottom drawables; only the right one is replaced.
        val (start, top, _, bottom) = this.compoundDrawables
        // setCompoundDrawables uses the bounds already set, so the drawable gets its minimum size
        // first.
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        this.setCompoundDrawables(start, top, drawable, bottom)
    }

    fun verifyPositive(value: Int, name: String) {
        if (value <= 0) {
            throw IllegalArgumentException("$name > 0 required but it was $value")
        }
    }

    /** The same, for callers that pass the view first. */
    @JvmName("setEndDrawableOf")
    fun setEndDrawable(view: TextView, @DrawableRes id: Int) = view.setEndDrawable(id)
}
