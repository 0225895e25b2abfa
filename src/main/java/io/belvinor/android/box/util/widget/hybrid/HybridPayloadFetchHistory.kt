/*
 * Mutable, nullable request method and header map for a hybrid payload; @Keep stops shrinking from
 * removing them.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadFetchHistory(
    var method: String? = null,
    var headers: Map<String, String>? = null
)
