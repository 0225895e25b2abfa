/*
 * Builds the body of the account-cancellation dialog. It inflates its layout into itself, styles
 * the card and both buttons, and wires the clicks. The constructor flag picks one of two modes.
 * When cancelUserConfirmManually is true, the agreement checkbox is hidden and the title, content
 * and button texts switch to the confirm strings. The same flag goes to CancelAccountClickListener
 * along with the binding. The host assigns the two listener properties after construction.
 */
package io.belvinor.android.box.ui.user

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.box.picai.R
import com.box.picai.databinding.ViewDialogCancelUserBinding
import app.profile.CancelAccountClickListener
import app.profile.DismissClickListener
import app.profile.NoOpAction
import app.profile.NoOpCallback
import app.user.UserManager
import app.widget10.ChannelResolver
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener

/**
 * There is no (Context, AttributeSet) constructor, so this view can only be created in code, never
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CancelUserDialogView(
    context: Context,
    cancelUserConfirmManually: Boolean = false
) : ConstraintLayout(context, null, 0) {
    /**
     * The cancel button goes through DismissClickListener(this), which is given this view rather
     * than calling the property itself.
     */
    var dismissListener: () -> Unit = NoOpCallback
    var cancelUserConfirmListener: () -> Unit = NoOpAction

    init {
        // Passing a root makes attachToRoot default to true. The inflated views become children of
        // this view, which is why bind(this) finds them.
        LayoutInflater.from(context).inflate(R.layout.view_dialog_cancel_user, this)

        val view = ViewDialogCancelUserBinding.bind(this)
        background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 16f, 0f)
        val isProductVersion = ChannelResolver.isOfficialChannel()
        view.tvTitle.paint.isFakeBoldText = true
        view.btnCancel.background = ShapeDrawables.createBorderDrawable(
            strokeColor = R.color.color_B3B3B3,
            rad = 12f,
            strokeWidth = 0.5f,
            solidId = R.color.transparent
        )
        view.btnOk.background = ShapeDrawables.createBorderDrawable(
            solidId = R.color.box_brown,
            rad = 12f
        )
        view.btnCancel.setOnSingleClickListener(DismissClickListener(this))
        // The checkbox shows only in the default mode. For example, the profile menu passes false,
        // so the checkbox is visible there.
        view.checkboxAgreement.isVisible = !cancelUserConfirmManually
        if (cancelUserConfirmManually) {
            view.tvTitle.text = context.getString(R.string.dialog_cancel_user_confirm_title)
            view.tvContent.text = context.getString(R.string.dialog_cancel_user_confirm_content)
            view.btnCancel.text = context.getString(R.string.dialog_cancel_user_confirm_cancel)
            view.btnOk.text = context.getString(R.string.dialog_cancel_user_confirm_confirm)
        }
        // The OK handler gets the mode flag, the binding and this view together, instead of
        // calling cancelUserConfirmListener directly.
        view.btnOk.setOnSingleClickListener(
            CancelAccountClickListener(
                cancelUserConfirmManually,
                view,
                context,
                this
            )
        )
    }

}
