/*
 * Bundles a request description with a refreshDate string, both defaulting to empty values.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class WidgetUpdateConfigData (
        val request: WidgetRequestData = WidgetRequestData(),
        val refreshDate: String = "",
)
