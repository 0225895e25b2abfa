/*
 * Wraps one LynkcoVehicleInfoData under data on the LynkcoResponse base, defaulting to an empty
 * object.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoVehicleInfoResponse(
    val data: LynkcoVehicleInfoData = LynkcoVehicleInfoData(),
) : LynkcoResponse()
