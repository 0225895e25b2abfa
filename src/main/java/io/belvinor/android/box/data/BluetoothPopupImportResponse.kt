/*
 * Wraps an optional popup import payload, which defaults to null when absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class BluetoothPopupImportResponse(
    val data: BluetoothPopupImportData? = null
)
