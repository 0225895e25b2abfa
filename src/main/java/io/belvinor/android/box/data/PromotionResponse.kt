/*
 * Wraps PromotionInfo with the success flag and optional error and msg strings.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PromotionResponse(
    val data: PromotionInfo,
    val error: String?,
    val msg: String?,
    val success: Boolean,
)
