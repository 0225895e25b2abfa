/*
 * Pairs an integer coupon discount with its promotion details.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class CouponGoodsPromotion(
    val couponDiscount: Int,
    val promotion: PromotionInfo
)
