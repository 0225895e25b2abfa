/*
 * Holds the main battery voltage as a string, which is empty when not supplied.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoAdditionalVehicleMainBatteryStatus(
    val voltage: String = ""
)
