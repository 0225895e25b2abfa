/*
 * Holds a formatted address string, empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
class AmapRegeocode(
    val formatted_address: String = ""
)
