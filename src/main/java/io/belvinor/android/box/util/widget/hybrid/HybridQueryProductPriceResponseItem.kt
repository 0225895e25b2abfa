/*
 * One product's id, currency and integer price; @Keep keeps it through minification.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep

@Keep
data class HybridQueryProductPriceResponseItem(
    val productId: String,
    val currency: String,
    val price: Int
)
