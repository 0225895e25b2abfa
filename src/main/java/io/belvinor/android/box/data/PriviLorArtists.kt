/*
 * Pairs an id and a name as strings, both defaulting to empty.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PriviLorArtists(
    val id: String = "",
    val name: String = ""
)
