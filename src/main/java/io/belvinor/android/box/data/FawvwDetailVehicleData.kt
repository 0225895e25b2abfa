/*
 * Wraps a list of FawvwDetailFisrstData items, empty by default; @Keep stops code shrinking from
 * removing or renaming the class.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwDetailVehicleData(
    val data: List<FawvwDetailFisrstData> = emptyList()
)
