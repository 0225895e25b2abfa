/*
 * A profile menu overlay whose only wired entry opens the account-cancellation dialog. A click
 * hides the menu and builds a SheetDialog around a new CancelUserDialogView set up by
 * CancelUserDialogSetup. It then connects the dialog's dismiss and this menu's confirm listener to
 * that view and shows the dialog.
 */
package io.belvinor.android.box.ui.user

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import com.box.picai.R
import com.box.picai.databinding.LayoutProfileMenuBinding
import app.dialog2.CancelUserDialogSetup
import app.task.SheetDialog
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener

class EditProfileTopMenuView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Copied into the dialog view at click time, so it must be set before the click. Reassigning
     * it later does not reach a dialog already shown.
     */
    var cancelUserConfirmListener: () -> Unit = {}

    init {
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child and is what the binding binds to.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_profile_menu, this, false).apply {
            addView(this)
        }
        val binding = LayoutProfileMenuBinding.bind(view)
        binding.layContent.background = ShapeDrawables.createBorderDrawable(
                solidId = R.color.color_4C4C4C,
                rad = 8f
        )

        binding.layCancelUser.setOnSingleClickListener {
            // Hides this menu before the dialog appears. Nothing here shows it again.
            isGone = true
            // Passing false selects the default mode, which keeps the agreement checkbox visible.
            CancelUserDialogView(context, false).run {
                val builder = SheetDialog.Builder()
                CancelUserDialogSetup(this).invoke(builder)
                val dialog = SheetDialog(context, builder)
                dismissListener = dialog::dismiss
                // The qualifier is needed because inside run the bare name would refer to the
                // dialog view's own property.
                cancelUserConfirmListener = this@EditProfileTopMenuView.cancelUserConfirmListener
                dialog.show()
            }
        }
    }

}
