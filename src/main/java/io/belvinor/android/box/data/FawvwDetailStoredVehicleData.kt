/*
 * Wraps vehicleData, the first step on the path FawvwDetailData walks to reach the individual
 * fields.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwDetailStoredVehicleData(
    val vehicleData: FawvwDetailVehicleData = FawvwDetailVehicleData()
)
