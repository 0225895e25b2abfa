/*
 * Success reply carrying category name strings, an empty array by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class BluetoothCategoriesSuccessResponse(
    val data: Array<String> = arrayOf()
) : SuccessResponse()
