/*
 * Pairs a url with a method string, both empty by default.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class WidgetRequestData (
        val url: String = "",
        val method: String = "",
)
