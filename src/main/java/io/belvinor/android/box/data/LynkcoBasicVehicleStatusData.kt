/*
 * Remaining range, position and engine status; the strings default to empty and position to a new
 * LynkcoPositionData.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoBasicVehicleStatusData(
    val distanceToEmpty: String = "",
    val position: LynkcoPositionData = LynkcoPositionData(),
    val engineStatus: String = ""
)
