/*
 * One song entry whose fields default to empty or zero when absent.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class QQPriviLorItem(
    val songmid: String = "",
    val songname: String = "",
    val interval: Long = 0,
    val singer: List<QQPriviLorSinger> = emptyList()
)
