/*
 * Groups the maintenance, running, climate and driving-safety status, each defaulting to a newly
 * built instance so none is ever null.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoAdditionalVehicleStatusData(
    val maintenanceStatus: LynkcoAdditionalVehicleMaintenanceStatus = LynkcoAdditionalVehicleMaintenanceStatus(),
    val runningStatus: LynkcoRunningStatus = LynkcoRunningStatus(),
    val climateStatus: LynkcoClimateStatus = LynkcoClimateStatus(),
    val drivingSafetyStatus: LynkcoDrivingSafetyStatus = LynkcoDrivingSafetyStatus(),
)
