/*
 * Carries lyrics text as a single string, which defaults to empty.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class KugouPriviLorLrc(
    val lyrics: String = ""
)
