/*
 * Success reply whose import data stays null unless supplied.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class VelroZaImportSuccessResponse(
    val data: VelroZaImportData? = null
) : SuccessResponse()
