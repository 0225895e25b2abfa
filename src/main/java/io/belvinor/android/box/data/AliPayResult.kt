/*
 * Holds one order info string, compared by value as a data class.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class AliPayResult(
    val orderInfo: String,
)
