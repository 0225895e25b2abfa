package io.belvinor.android.box.data

import androidx.annotation.Keep

/**
 * lrc defaults to a PriviLorLrc whose lyric is an empty string.
 */
@Keep
data class PriviLorLyricResponse(
    val lrc: PriviLorLrc = PriviLorLrc()
)
