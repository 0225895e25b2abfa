/*
 * Data class wrapping a single boolean result, compared by value.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class HybridPurchaseProductResponse(
    val result: Boolean
)
