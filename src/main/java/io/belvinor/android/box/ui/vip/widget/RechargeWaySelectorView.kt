/*
 * Selectable recharge-method item built on Selector. Init inflates the item layout into this view
 * and resolves its four children into a ViewItemRechargeWayBinding. It then draws a thin rounded
 * border and a rounded tips badge, and fills the icon and label from XML attributes.
 * onSelectionChanged, overridden from Selector, redraws the border thicker and in a different
 * color when the item is selected.
 */
package io.belvinor.android.box.ui.vip.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import databinding.ViewItemRechargeWayBinding
import app.util.useAttrs
import io.belvinor.android.box.util.widget.Selector
import app.widget10.ShapeDrawables

class RechargeWaySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Selector(context, attrs, defStyleAttr) {

    /**
     * Assigned once in init; AttributesApplier below needs it already set.
     */
    val binding: ViewItemRechargeWayBinding

    init {
        val parent = this
        // With a non-null parent, inflate attaches the layout and returns this view, so root is
        // this and the lookups search its children.
        val root = LayoutInflater.from(context).inflate(R.layout.view_item_recharge_way, parent)

        // Fails the same way a generated view binding does when a required child is missing
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val ivBackground = ViewBindings.findChildViewById<ImageView>(root, R.id.ivBackground) ?: missingView(R.id.ivBackground)
        val ivWay = ViewBindings.findChildViewById<ImageView>(root, R.id.ivWay) ?: missingView(R.id.ivWay)
        val tvPreferentialTips = ViewBindings.findChildViewById<TextView>(root, R.id.tvPreferentialTips) ?: missingView(R.id.tvPreferentialTips)
        val tvWay = ViewBindings.findChildViewById<TextView>(root, R.id.tvWay) ?: missingView(R.id.tvWay)
        binding = ViewItemRechargeWayBinding(
            root,
            ivBackground,
            ivWay,
            tvPreferentialTips,
            tvWay
        )

        // The starting border uses the unselected stroke width of 1f.
        ivBackground.setImageDrawable(ShapeDrawables.createBorderDrawable(solidId = R.color.white, rad = 10f, strokeWidth = 1f, strokeColor = R.color.border_gray))
        tvPreferentialTips.background = ShapeDrawables.createBorderDrawable(solidId = R.color.color_FF6746, rad = 4f)

        // Must follow the binding assignment, since AttributesApplier writes into the binding.
        useAttrs(attrs, com.box.picai.R.styleable.RechargeWaySelectorView, AttributesApplier(binding))
    }

    /**
     * Builds a new drawable on every change: selected gives stroke width 2f with the selected
     * color, unselected gives 1f with the unselect color.
     */
    override fun onSelectionChanged(selected: Boolean) {
        binding.ivBackground.setImageDrawable(
            ShapeDrawables.createBorderDrawable(
                solidId = R.color.white,
                rad = 10f,
                strokeWidth = if (selected) 2f else 1f,
                strokeColor = if (selected) R.color.vip_purchase_selected_stroke_color else R.color.vip_purchase_unselect_stroke_color
            )
        )
    }
}
