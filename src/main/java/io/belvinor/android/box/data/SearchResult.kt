/*
 * One search hit holding an id, name and location, all empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class SearchResult(
    val id: String = "",
    val name: String = "",
    val location: String = ""
)
