/*
 * Inflates the gender selector layout as the single child of this FrameLayout and checks that
 * every expected view exists. It then hands GenderSelectAction a binding built from the root, the
 * male radio button and the confirm text, as the confirm click handler. Male is preselected, so a
 * confirm without any user change acts on that default. onSuccess and lifecycle start null and are
 * not read in this class; GenderSelectAction receives this view.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import databinding.ViewDialogGenderSelectorBinding
import app.dialog.action.GenderSelectAction
import app.widget10.createBorderDrawable
import app.widget10.createSolidRoundedDrawable
import app.widget10.setOnSingleClickListener

class GenderSelectorDialogView(
    context: Context
) : FrameLayout(context) {
    var onSuccess: (() -> Unit)? = null
    var lifecycle: Lifecycle? = null

    init {
        // Passing this as root with attachToRoot false lets the inflater build layout params for
        // this FrameLayout without attaching the view; addView then attaches it once.
        val view = LayoutInflater.from(context).inflate(R.layout.view_dialog_gender_selector, this, false)
        addView(view)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup searches the inflated child, not this, and throws NullPointerException with
        // the resource name when the ID is absent.
        ViewBindings.findChildViewById<RadioButton>(view, R.id.radioFemale)
            ?: throw missingView(R.id.radioFemale)
        ViewBindings.findChildViewById<RadioGroup>(view, R.id.radioGroup)
            ?: throw missingView(R.id.radioGroup)
        val radioMale = ViewBindings.findChildViewById<RadioButton>(view, R.id.radioMale)
            ?: throw missingView(R.id.radioMale)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(view, R.id.tvConfirm)
            ?: throw missingView(R.id.tvConfirm)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvFemale)
            ?: throw missingView(R.id.tvFemale)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvMale)
            ?: throw missingView(R.id.tvMale)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvTip)
            ?: throw missingView(R.id.tvTip)
        ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
            ?: throw missingView(R.id.tvTitle)

        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        val root = view as ConstraintLayout
        val binding = ViewDialogGenderSelectorBinding(root, radioMale, tvConfirm)
        root.background =
            createSolidRoundedDrawable(R.color.white, 20f, 0f)
        tvConfirm.background = createBorderDrawable(
            R.color.box_brown,
            12f
        )
        radioMale.isChecked = true
        tvConfirm.setOnSingleClickListener(GenderSelectAction(this, binding))
    }
}
