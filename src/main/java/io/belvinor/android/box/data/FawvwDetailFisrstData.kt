/*
 * Holds one data group: its id plus the list of id and value fields that the FawvwDetailData
 * queries scan.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwDetailFisrstData(
    val id: String = "",
    val field: List<FawvwDetailSecondData> = emptyList()
)
