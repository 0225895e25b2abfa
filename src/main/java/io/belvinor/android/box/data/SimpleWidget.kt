/*
 * Describes a widget by id, name, type and size family. Data-class equality compares all four.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class SimpleWidget(
    val id: String = "",
    var name: String = "",
    var widgetType: String = "",
    var widgetFamily: String = ""
) {
    /**
     * Exact, case-sensitive match, so the empty default is neither medium nor small.
     */
    fun isMediumWidget() = widgetFamily == "medium"
    fun isSmallWidget() = widgetFamily == "small"
}
