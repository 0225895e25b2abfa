/*
 * Carries a mutable list of LynkcoCarInfoData, empty by default, as a LynkcoResponse.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoCarInfoResponse(val list: MutableList<LynkcoCarInfoData> = mutableListOf()) : LynkcoResponse()
