/*
 * Extends Response with a charge id, empty by default, and required prepay data.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 0)
class WechatCreateChargeResponse(
    val id: String = "",
    val prepayData: WechatPayResult,
) : Response()
