package app.widget.systeminfo

/**
 * isMiuiWidget true makes registerReceiver2 start the service through startMiuiService.
 */
class SystemInfoDarkFixedWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override val widgetType: String
        get() = "systemInfo-dark"

    override val widgetFamily: String
        get() = "medium"

    override val isDarkTheme: Boolean
        get() = true

    override val isMiuiWidget: Boolean
        get() = true
}
