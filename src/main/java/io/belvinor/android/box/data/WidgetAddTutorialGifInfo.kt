/*
 * Holds five strings, one per device family plus common, each empty when not supplied.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class WidgetAddTutorialGifInfo(
    val miui: String = "",
    val huawei: String = "",
    val oppo: String = "",
    val vivo: String = "",
    val common: String = ""
)
