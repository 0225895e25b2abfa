/*
 * Describes one song with an id, a name, a Long duration defaulting to 0 and a PriviLorArtists
 * list.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PriviLorItem(
    val id: String = "",
    val name: String = "",
    val duration: Long = 0,
    val artists: List<PriviLorArtists> = emptyList(),
)
