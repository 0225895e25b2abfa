/*
 * Another cancellation dialog body. It uses the same card and button styling as the cancel dialog,
 * but its texts come from the layout unchanged. Both buttons call back only through the public
 * properties: cancel runs dismissListener and OK runs confirmListener.
 */
package io.belvinor.android.box.ui.user

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.box.picai.R
import com.box.picai.databinding.ViewDialogCancelUserTipsBinding
import app.user.UserManager
import app.widget10.ChannelResolver
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener

@SuppressLint("ViewConstructor")
class CancelUserTipsDialogView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defStyle) {
    /**
     * The empty defaults make a click do nothing until the host assigns a handler.
     */
    var dismissListener: () -> Unit = {}
    var confirmListener: () -> Unit = {}

    init {
        LayoutInflater.from(context).inflate(R.layout.view_dialog_cancel_user_tips, this)

        // The layout was inflated into this view, so binding to this finds the buttons and the
        // title.
        val binding = ViewDialogCancelUserTipsBinding.bind(this)
        val btnCancel = binding.btnCancel
        val btnOk = binding.btnOk
        val tvTitle = binding.tvTitle

        background = ShapeDrawables.createSolidRoundedDrawable(R.color.white, 16f, 0f)
        val isProductVersion = ChannelResolver.isOfficialChannel()
        tvTitle.paint.isFakeBoldText = true
        btnCancel.background = ShapeDrawables.createBorderDrawable(
            strokeColor = R.color.color_B3B3B3,
            rad = 12f,
            strokeWidth = 0.5f,
            solidId = R.color.transparent
        )
        btnOk.background = ShapeDrawables.createBorderDrawable(
            solidId = R.color.box_brown,
            rad = 12f
        )
        // These lambdas read the properties when clicked, not when wired. A handler assigned after
        // construction still takes effect.
        btnCancel.setOnSingleClickListener { dismissListener() }
        btnOk.setOnSingleClickListener { confirmListener() }
    }
}
