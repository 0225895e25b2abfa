/*
 * Copies an icon and a label from a styleable TypedArray into the recharge item binding.
 */
package io.belvinor.android.box.ui.vip.widget

import android.content.res.TypedArray
import databinding.ViewItemRechargeWayBinding

class AttributesApplier(private val binding: ViewItemRechargeWayBinding) : (TypedArray) -> Unit {
    override fun invoke(ta: TypedArray) {
        ta.run {
            // Indices 0 and 1 are positions in the styleable; an unset attribute yields null.
            binding.ivWay.setImageDrawable(getDrawable(0))
            binding.tvWay.text = getString(1)
        }
    }
}
