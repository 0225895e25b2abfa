/*
 * Wraps a list of song items, which is empty when absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class QQPriviLorReqList(
    val list: List<QQPriviLorItem> = emptyList()
)
