/*
 * Immutable import result with title, subtitle, audio path and photo path; @Keep exempts it from
 * shrinking.
 */
package io.belvinor.android.box.ui.photo.domain

import androidx.annotation.Keep

@Keep
data class VelroZaImportFinalData(
    val title: String = "",
    val subtitle: String = "",
    val audioPath: String = "",
    val photoPath: String = ""
)
