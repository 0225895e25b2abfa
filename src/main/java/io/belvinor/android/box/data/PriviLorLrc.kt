/*
 * Holds one lyric string, defaulting to empty; PriviLorLyricResponse builds its default lrc from
 * it.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PriviLorLrc(
    val lyric: String = ""
)
