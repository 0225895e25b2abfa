/*
 * Holds a single reading, with an id and its value both kept as strings and empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class FawvwDetailSecondData(
    val id: String = "",
    val value: String = ""
)
