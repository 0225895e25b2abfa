package app.widget.systeminfo

/**
 * isMiuiWidget true makes registerReceiver2 start the service through startMiuiService.
 */
class SystemInfoDarkFixedWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override fun getWidgetType(): String = "systemInfo-dark"

    override fun getWidgetFamily(): String = "medium"

    override val isDarkTheme: Boolean
        get() = true

    override fun isMiuiWidget(): Boolean = true
}
