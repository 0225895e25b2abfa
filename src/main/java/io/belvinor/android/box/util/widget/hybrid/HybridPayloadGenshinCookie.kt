/*
 * Mutable cookie, server type, uid and region strings, each nullable and defaulting to null.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadGenshinCookie(
    var cookie: String? = null,
    var serverType: String? = null,
    var uid: String? = null,
    var region: String? = null
)
