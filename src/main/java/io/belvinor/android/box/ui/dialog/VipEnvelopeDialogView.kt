/*
 * Shows a VIP envelope message with an OK button inside a ConstraintLayout, capping the scrollable
 * content at 60% of the screen height. The OK click calls whatever onBtnOkClick holds at that
 * moment, defaulting to a private no-op.
 */
package io.belvinor.android.box.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import app.ui3.dipToPixels
import app.screen.ScreenMetrics
import io.belvinor.android.box.util.widget.MaxHeightNestedScrollView
import app.widget10.createBorderDrawable
import app.widget10.setOnSingleClickListener
import app.widget10.setPressScaleTouch

class VipEnvelopeDialogView(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var onBtnOkClick: () -> Unit = EmptyAction

    init {
        // Bottom padding of 20 dp is set before inflating; left, top and right keep their current
        // values.
        setPadding(paddingLeft, paddingTop, paddingRight, dipToPixels(20, this.context))
        View.inflate(context, R.layout.dialog_vip_envelope, this)

        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val btnOk = ViewBindings.findChildViewById<TextView>(this, R.id.btnOk)
            ?: throw missingView(R.id.btnOk)
        val scrollView = ViewBindings.findChildViewById<MaxHeightNestedScrollView>(this, R.id.scrollView)
            ?: throw missingView(R.id.scrollView)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvContent)
            ?: throw missingView(R.id.tvContent)
        ViewBindings.findChildViewById<TextView>(this, R.id.tvTitle)
            ?: throw missingView(R.id.tvTitle)

        background = createBorderDrawable(R.color.white, 20f)

        btnOk.background =
            createBorderDrawable(R.color.vip_envelop_button_color, Float.MAX_VALUE)

        btnOk.setPressScaleTouch()

        // The lambda reads onBtnOkClick when clicked, so a handler assigned after construction
        // still takes effect.
        btnOk.setOnSingleClickListener { onBtnOkClick() }

        // The cap is truncated to an int, e.g. a 2000 px tall screen gives 1200 px.
        scrollView.setMaxHeight((0.6f * ScreenMetrics.screenHeight()).toInt())
    }

    /**
     * Named no-op that keeps the field non-null before a caller sets a handler.
     */
    private object EmptyAction : () -> Unit {
        override fun invoke() = Unit
    }
}
