/*
 * Data class wrapping a required, non-null list of HybridQueryProductPriceResponseItem entries.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
data class HybridQueryProductPriceResponse(
    val products: List<HybridQueryProductPriceResponseItem>
)
