/*
 * cookie and serverType must be given and are non-null; uid and region are optional and default to
 * null.
 */
package io.belvinor.android.box.util.widget.hybrid

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class HybridPayloadGenshinParseCookie(
    var cookie: String,
    var serverType: String,
    var uid: String? = null,
    var region: String? = null
)
