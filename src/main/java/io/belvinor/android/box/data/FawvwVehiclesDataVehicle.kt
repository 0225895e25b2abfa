/*
 * Holds vehicle entries as a plain list of strings, empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwVehiclesDataVehicle(
    val vehicle: List<String> = emptyList()
)
