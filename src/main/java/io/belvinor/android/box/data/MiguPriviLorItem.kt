/*
 * Holds one song's lyric URL, name, singer and Duration, with empty or zero defaults and
 * data-class equality.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class MiguPriviLorItem(
    val lyricUrl: String = "",
    val songName: String = "",
    val singer: String = "",
    val Duration: Long = 0L
)
