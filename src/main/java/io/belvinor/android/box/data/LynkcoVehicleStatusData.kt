/*
 * Groups the additional and basic status blocks that LynkcoVehicleInfoData reads, each defaulting
 * to a freshly built empty object.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoVehicleStatusData(
    val additionalVehicleStatus: LynkcoAdditionalVehicleStatusData = LynkcoAdditionalVehicleStatusData(),
    val basicVehicleStatus: LynkcoBasicVehicleStatusData = LynkcoBasicVehicleStatusData(),
)
