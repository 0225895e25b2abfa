/*
 * Holds fuel level, two trip meters, average fuel consumption and average speed as strings, plus
 * three engine status fields.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * The three engine status fields default to "0" rather than to the empty string used by the other
 * fields.
 */
@Keep
class LynkcoRunningStatus(
    val fuelLevel: String = "",
    val tripMeter1: String = "",
    val tripMeter2: String = "",
    val aveFuelConsumption: String = "",
    val avgSpeed: String = "",
    val engineOilLevelStatus: String = "0",
    val engineOilPressureWarning: String = "0",
    val engineCoolantLevelStatus: String = "0",
)
