/*
 * Holds one home-screen dialog entry with its text, images, landing target, priority, type and
 * filter; every field has a default, so it can be built with no arguments.
 */
package io.belvinor.android.box.data

import androidx.annotation.Keep

@Keep
data class HomeOperateDialogInfo(
    var id: String = "",
    var title: String = "",
    var text: String = "",
    var buttonText: String = "",
    var imageLink: String = "",
    var landingPage: PopupLandingPage? = null,
    var priority: Int = 0,
    var imageUrl: String = "",
    val type: String = "",
    val filter: PopupFilter? = null
) {
    /**
     * Exact, case-sensitive comparison, so any other casing is false.
     */
    fun isOperatorType(): Boolean = type == "operator"

    fun isSmallWidgetType(): Boolean = type == "widget-22"
}
