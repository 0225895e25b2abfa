/*
 * Data class holding one productId, so equality and copy depend on that id alone.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class HybridPurchaseProductRequest(
    val productId: String
)
