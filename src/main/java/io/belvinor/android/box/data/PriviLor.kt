/*
 * Holds a list of PriviLorItem songs, empty by default, with data-class equality.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PriviLor(
    val songs: List<PriviLorItem> = emptyList()
)
