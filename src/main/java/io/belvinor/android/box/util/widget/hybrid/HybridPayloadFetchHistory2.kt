/*
 * Same fields as the other fetch payloads, except data is a non-null map that starts as an empty
 * HashMap.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadFetchHistory2 {
    var method: String? = null

    var url: String? = null

    var headers: Map<String, String>? = null

    var data: Map<String, Any> = hashMapOf()
}
