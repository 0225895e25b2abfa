package io.belvinor.android.webview.hybrid.scheme.ui

/**
 * Page style asked for by a page (rg_webview_ui_config payload) or by the page URL's query
 * parameters. Every key is optional; Gson also reads "true"/"false" strings for the flags.
 */
class WebUiParam(
    private val displayHeader: Boolean? = null,
    private val displayFooter: Boolean? = null,
    private val disablePanBack: Boolean? = null,
    private val disableLongPress: Boolean? = null,
    private val displayHeaderShareIcon: Boolean? = null,
    private val headerForegroundColor: String? = null,
    private val headerBackgroundColor: String? = null,
    private val backgroundLightColor: String? = null,
    private val backgroundDarkColor: String? = null,
) {
    /** The header shows unless the page sets displayHeader to false. */
    fun displayHeader(): Boolean = displayHeader ?: true

    fun displayFooter(): Boolean = displayFooter ?: false

    fun disablePanBack(): Boolean = disablePanBack ?: false

    fun disableLongPress(): Boolean = disableLongPress ?: false

    fun displayHeaderShareIcon(): Boolean = displayHeaderShareIcon ?: false

    fun headerForegroundColor(): String? = headerForegroundColor

    fun headerBackgroundColor(): String? = headerBackgroundColor

    fun backgroundLightColor(): String? = backgroundLightColor

    fun backgroundDarkColor(): String? = backgroundDarkColor
}
