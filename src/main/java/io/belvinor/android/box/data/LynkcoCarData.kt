/*
 * Pairs car info, which is never null, with vehicle info, which stays null unless it is given.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
open class LynkcoCarData(
    val carInfo: LynkcoCarInfoResponse = LynkcoCarInfoResponse(),
    val vehicleInfo: LynkcoVehicleInfoResponse? = null
)
