/*
 * Holds a list of PriviLorItem records, which is empty when none are supplied.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class OfficialCloudPriviLorResponse(
    val records: List<PriviLorItem> = emptyList()
)
