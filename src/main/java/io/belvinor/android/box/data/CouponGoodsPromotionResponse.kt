/*
 * Wraps coupon promotion data with a success flag and optional error text.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class CouponGoodsPromotionResponse(
    val data: CouponGoodsPromotion,
    val error: String?,
    val msg: String?,
    val success: Boolean
)
