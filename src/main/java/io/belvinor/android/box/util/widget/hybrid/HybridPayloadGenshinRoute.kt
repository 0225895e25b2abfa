/*
 * Optional url and script strings, both mutable and defaulting to null.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadGenshinRoute(
    var url: String? = null,
    var script: String? = null
)
