/*
 * A selectable price card for one VIP purchase option, built on Selector. Construction inflates
 * the layout into this view, looks up each child by id into a binding, then reads XML attributes
 * to choose between a left-aligned and a centred layout and to set its labels. Selector reports
 * selection changes through onSelectionChanged, which redraws the bordered background. bind fills
 * in the price texts for a PurchaseProduct and relies on useLeftLayout, which init sets from the
 * attributes.
 */
package io.belvinor.android.box.ui.vip.widget

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import com.box.picai.R
import databinding.VipPurchaseTypeBinding
import app.util.useAttrs
import io.belvinor.android.box.util.widget.Selector
import app.purchase.PurchaseProduct
import app.widget10.ShapeDrawables
import java.math.RoundingMode
import java.text.DecimalFormat

class VipPurchaseTypeSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : Selector(context, attrs, defStyleAttr) {

    /**
     * missingId is updated before each lookup, so if any child is absent the exception names the
     * first id that was not found, and the lookups after it are skipped.
     */
    private val binding: VipPurchaseTypeBinding = run {
        LayoutInflater.from(context).inflate(R.layout.view_item_vip_purchase_type, this)
        // The id of the first child view that cannot be found is reported in the exception
        var missingId = R.id.centerTypeGroup
        val centerTypeGroup = ViewBindings.findChildViewById<Group>(this, R.id.centerTypeGroup)
        if (centerTypeGroup != null) {
            missingId = R.id.ivBackground
            val ivBackground = ViewBindings.findChildViewById<ImageView>(this, R.id.ivBackground)
            if (ivBackground != null) {
                missingId = R.id.leftTypeGroup
                val leftTypeGroup = ViewBindings.findChildViewById<Group>(this, R.id.leftTypeGroup)
                if (leftTypeGroup != null) {
                    missingId = R.id.tvLeftTypePrice
                    val tvLeftTypePrice = ViewBindings.findChildViewById<TextView>(this, R.id.tvLeftTypePrice)
                    if (tvLeftTypePrice != null) {
                        missingId = R.id.tvLeftTypeTitle
                        val tvLeftTypeTitle = ViewBindings.findChildViewById<TextView>(this, R.id.tvLeftTypeTitle)
                        if (tvLeftTypeTitle != null) {
                            missingId = R.id.tvOriginalPrice
                            val tvOriginalPrice = ViewBindings.findChildViewById<TextView>(this, R.id.tvOriginalPrice)
                            if (tvOriginalPrice != null) {
                                missingId = R.id.tvPreferentialInfo
                                val tvPreferentialInfo =
                                    ViewBindings.findChildViewById<TextView>(this, R.id.tvPreferentialInfo)
                                if (tvPreferentialInfo != null) {
                                    missingId = R.id.tvTime
                                    val tvTime = ViewBindings.findChildViewById<TextView>(this, R.id.tvTime)
                                    if (tvTime != null) {
                                        missingId = R.id.tvUnitPrice
                                        val tvUnitPrice = ViewBindings.findChildViewById<TextView>(this, R.id.tvUnitPrice)
                                        if (tvUnitPrice != null) {
                                            return@run VipPurchaseTypeBinding(
                                                this,
                                                centerTypeGroup,
                                                ivBackground,
                                                leftTypeGroup,
                                                tvLeftTypePrice,
                                                tvLeftTypeTitle,
                                                tvOriginalPrice,
                                                tvPreferentialInfo,
                                                tvTime,
                                                tvUnitPrice
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, because the innermost branch returns the
        // binding.
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Set only once, in init from attribute index 2. bind reads it to decide which price views to
     * fill, and views of the other layout are left untouched.
     */
    private var useLeftLayout = false

    init {
        // Attributes are read by their position in the styleable. Index 1 feeds both
        // tvLeftTypeTitle and tvTime, so both layouts show the same label.
        useAttrs(attrs, com.box.picai.R.styleable.VipPurchaseTypeSelectorView) {
            useLeftLayout = it.getBoolean(2, false)
            // Exactly one of the two groups is visible at a time.
            binding.leftTypeGroup.isVisible = useLeftLayout
            binding.centerTypeGroup.isVisible = !useLeftLayout

            binding.tvPreferentialInfo.text = it.getString(0)
            binding.tvLeftTypeTitle.text = it.getString(1)
            binding.tvTime.text = it.getString(1)
        }

        // The original price appears struck through beside the reduced unit price when a discount
        // is shown.
        binding.tvOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

        // Starting look matches onSelectionChanged(false): unselected colours, radius 10, stroke
        // width 1.
        binding.ivBackground.setImageDrawable(
            ShapeDrawables.createBorderDrawable(
                R.color.vip_purchase_unselect_button_color,
                10f,
                1f,
                R.color.vip_purchase_unselect_stroke_color
            )
        )

        // Filled badge with radius 4 behind the discount label.
        binding.tvPreferentialInfo.background = ShapeDrawables.createBorderDrawable(
            R.color.color_FF6746,
            4f
        )
    }

    /**
     * Selected cards get a stroke of 2 and the selected colour pair. Unselected cards go back to a
     * stroke of 1, and the corner radius stays 10 in both cases.
     */
    override fun onSelectionChanged(selected: Boolean) {
        binding.ivBackground.setImageDrawable(
            ShapeDrawables.createBorderDrawable(
                if (selected)
                    R.color.vip_purchase_selected_button_color
                else
                    R.color.vip_purchase_unselect_button_color,
                10f,
                if (selected) 2f else 1f,
                if (selected)
                    R.color.vip_purchase_selected_stroke_color
                else
                    R.color.vip_purchase_unselect_stroke_color
            )
        )
    }

    /**
     * In the left layout only tvLeftTypePrice is set, to currency plus formatAmount(). In the
     * centred layout a non-zero discount is shown as the unit price, with the full amount as the
     * crossed-out original price.
     */
    fun bind(product: PurchaseProduct) {
        val binding = this.binding
        if (useLeftLayout) {
            binding.tvLeftTypePrice.text = product.run {
                "$currency${formatAmount()}"
            }
        } else {
            // The discount is read as hundredths of the currency unit: 1999 shows as 19.99, and
            // 1000 shows as 10 because "#" drops trailing zeros. A zero discount means no offer.
            if (product.discount != 0) {
                binding.run {
                    val format = DecimalFormat("0.##")
                    format.roundingMode = RoundingMode.FLOOR
                    tvUnitPrice.text =
                        "${product.currency}${format.format((product.discount.toDouble() / 100))}"

                    // Both branches set the visibility of the original price and the badge, so
                    // rebinding with a different product leaves no stale views.
                    tvOriginalPrice.isVisible = true
                    tvPreferentialInfo.isVisible = true

                    tvOriginalPrice.text = product.run {
                        "$currency${formatAmount()}"
                    }
                }

            } else {
                binding.run {
                    tvUnitPrice.text = product.run {
                        "$currency${formatAmount()}"
                    }

                    tvOriginalPrice.isVisible = false
                    tvPreferentialInfo.isVisible = false
                }
            }
        }
    }
}
