/*
 * A click handler that empties the layout's text through setTextAndSelection, whichever view was
 * clicked.
 */
package app.profile2

import android.view.View
import io.belvinor.android.box.ui.widget.ProfileTextInputLayout
import kotlin.jvm.internal.Lambda

class ClearTextAction(val layout: ProfileTextInputLayout) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        layout.setTextAndSelection("")
    }
}
