/*
 * One singer's id and name, both defaulting to empty strings.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class QQPriviLorSinger(
    val id: String = "",
    val name: String = ""
)
