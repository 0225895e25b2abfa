/*
 * Result carrying any data value and an integer status that defaults to 200 when not given.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadFetchHistoryResult(
    var data: Any? = null,
    var status: Int = 200
)
