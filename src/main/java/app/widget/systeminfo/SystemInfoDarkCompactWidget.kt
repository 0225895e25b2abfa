package app.widget.systeminfo

/**
 * It extends SystemInfoWidget directly, so it must set isDarkTheme itself.
 */
class SystemInfoDarkCompactWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override val widgetType: String
        get() = "systemInfo-dark"

    override val widgetFamily: String
        get() = "medium"

    override val isDarkTheme: Boolean
        get() = true
}
