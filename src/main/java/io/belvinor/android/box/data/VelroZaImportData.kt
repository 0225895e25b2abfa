/*
 * Imported item's title, subtitle, audio URL and photo URL, all empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class VelroZaImportData(
    val title: String = "",
    val subtitle: String = "",
    val audioUrl: String = "",
    val photoUrl: String = ""
)
