/*
 * A popup's landing target; isWidgetType holds only when type equals "widget" exactly.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class PopupLandingPage(
    val type: String = "",
    val widgets: List<SimpleWidget>? = null,
    val link: String? = null,
) {
    val isWidgetType: Boolean
        get() = type == "widget"
}
