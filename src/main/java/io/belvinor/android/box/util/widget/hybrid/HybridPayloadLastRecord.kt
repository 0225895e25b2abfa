/*
 * Holds one read-only, nullable url that defaults to null.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadLastRecord(
    val url: String? = null
)
