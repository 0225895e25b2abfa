/*
 * Wraps one FawvwVehiclesDataVehicle under userVehicles, defaulting to an empty instance.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwVehiclesData(
    val userVehicles: FawvwVehiclesDataVehicle = FawvwVehiclesDataVehicle()
)
