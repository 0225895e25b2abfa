/*
 * Holds one song record with album, title, singer, file hash and duration, each defaulting to
 * empty or zero.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class KugouPriviLorItem(
    val AlbumID: String = "",
    val SongName: String = "",
    val SingerName: String = "",
    val FileHash: String = "",
    val Duration: Long = 0
)
