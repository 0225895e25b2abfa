/*
 * Wraps a list of KugouPriviLorItem entries; when none is given, the list is empty rather than
 * null.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class KugouPriviLorReqList(
    val lists: List<KugouPriviLorItem> = emptyList(),
)
