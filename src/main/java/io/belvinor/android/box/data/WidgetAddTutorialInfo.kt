/*
 * Same shape as the GIF variant plus a separate miui13 entry; all six strings default to empty.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class WidgetAddTutorialInfo(
    val miui13: String = "",
    val miui: String = "",
    val huawei: String = "",
    val oppo: String = "",
    val vivo: String = "",
    val common: String = ""
)
