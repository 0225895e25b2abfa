/*
 * Carries a charge id, empty by default, and its required prepay data.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class AliCreateChargeResponse(
    val id: String = "",
    val prepayData: AliPayResult
) : Response()
