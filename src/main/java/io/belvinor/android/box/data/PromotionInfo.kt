/*
 * Holds the promotion link; promotionUrl is required and non-null.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PromotionInfo(
    val promotionUrl: String,
)
