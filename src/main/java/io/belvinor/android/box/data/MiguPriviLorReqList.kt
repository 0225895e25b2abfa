/*
 * Wraps a list of MiguPriviLorItem under result, which defaults to an empty list.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class MiguPriviLorReqList(
    val result: List<MiguPriviLorItem> = listOf()
)
