/*
 * Builds a two-choice dialog body by inflating its layout into this vertical LinearLayout, styling
 * it, and wiring the positive and negative rows to action objects that each receive this view.
 * Inflation must happen before the lookups, which throw NullPointerException naming the absent ID
 * when a row is missing.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.dialog.action.ModeNegativeAction
import app.dialog.action.ModePositiveAction
import app.ui3.dipToPixels
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener

class EditEventModeDialogView(context: Context) : LinearLayout(context) {
    /**
     * Null until a caller assigns it; nothing in this class invokes it directly.
     */
    var onPositive: (() -> Unit)? = null
    var onNegative: (() -> Unit)? = null

    init {
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        LayoutInflater.from(context).inflate(R.layout.view_dialog_edit_event_mode, this)
        val layNegative = ViewBindings.findChildViewById<LinearLayout>(this, R.id.layNegative)
            ?: throw missingView(R.id.layNegative)
        val layPositive = ViewBindings.findChildViewById<LinearLayout>(this, R.id.layPositive)
            ?: throw missingView(R.id.layPositive)

        orientation = VERTICAL
        // One computed pixel value is applied to all four sides.
        dipToPixels(20, context).let { setPadding(it, it, it, it) }
        background = createBorderDrawable(
            R.color.white,
            12f,
        )

        layPositive.setOnSingleClickListener(ModePositiveAction(this))
        layNegative.setOnSingleClickListener(ModeNegativeAction(this))
    }
}
