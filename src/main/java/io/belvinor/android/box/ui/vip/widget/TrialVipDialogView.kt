/*
 * Redeem dialog body for a trial VIP, built on a ConstraintLayout. Init inflates the layout into
 * this view, checks that its five children exist, and keeps three of them in a
 * ViewDialogTrialVipBinding. It then styles the children with rounded drawables. Confirm taps go
 * to RedeemCodeClickHandler, which receives the binding, the context and this view. Cancel taps
 * call ivCloseClickListener. Both listener properties start as no-op actions, and the host may
 * replace them.
 */
package io.belvinor.android.box.ui.vip.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import databinding.ViewDialogTrialVipBinding
import app.ui3.dipToPixels
import app.widget10.ShapeDrawables
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch

@SuppressLint("ViewConstructor")
class TrialVipDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds editCode, tvCancel and tvConfirm; tvContent and tvTitle are only checked for presence.
     */
    private val binding: ViewDialogTrialVipBinding

    var ivCloseClickListener: () -> Unit = DefaultCancelAction
    var onSuccessListener: () -> Unit = DefaultSuccessAction

    init {
        val layoutId = R.layout.view_dialog_trial_vip
        val parent = this
        // Attaches the layout to this view, so root is this view and the lookups search its
        // children.
        val root = LayoutInflater.from(context).inflate(layoutId, parent)

        // Fails the same way a generated view binding does when a required child is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val editCode = ViewBindings.findChildViewById<EditText>(root, R.id.editCode) ?: missingView(R.id.editCode)
        val tvCancel = ViewBindings.findChildViewById<TextView>(root, R.id.tvCancel) ?: missingView(R.id.tvCancel)
        val tvConfirm = ViewBindings.findChildViewById<TextView>(root, R.id.tvConfirm) ?: missingView(R.id.tvConfirm)
        ViewBindings.findChildViewById<TextView>(root, R.id.tvContent) ?: missingView(R.id.tvContent)
        ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle) ?: missingView(R.id.tvTitle)
        binding = ViewDialogTrialVipBinding(
            root,
            editCode,
            tvCancel,
            tvConfirm,
        )

        // Keeps the other three paddings and sets the bottom padding to 40 dp converted to pixels.
        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(40, context))
        background = ShapeDrawables.createSolidRoundedDrawable(solidId = R.color.white, rad = 16f, 0f)
        editCode.background = ShapeDrawables.createBorderDrawable(solidId = R.color.color_F2F2F2, rad = 12f)
        tvConfirm.background = ShapeDrawables.createBorderDrawable(solidId = R.color.color_FFD66B, rad = 12f)
        tvConfirm.setPressScaleTouch()
        tvConfirm.setOnSingleClickListener(RedeemCodeClickHandler(binding, context, this))
        tvCancel.background = ShapeDrawables.createBorderDrawable(solidId = R.color.transparent, rad = 12f, strokeWidth = 1f, strokeColor = R.color.light_brown)
        tvCancel.setPressScaleTouch()
        // The lambda reads the property on each tap, so replacing ivCloseClickListener after init
        // still takes effect.
        tvCancel.setOnSingleClickListener { ivCloseClickListener() }
    }
}
