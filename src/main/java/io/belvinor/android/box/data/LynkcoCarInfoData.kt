/*
 * Per-car details kept as strings: series name, vin, plate, small photo, colour and proof status,
 * each empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class LynkcoCarInfoData(
    val seriesName: String = "",
    val vin: String = "",
    val plateNo: String = "",
    val vehiclePhotoSmall: String = "",
    val colorName: String = "",
    val carProveStatus: String = "",
)
