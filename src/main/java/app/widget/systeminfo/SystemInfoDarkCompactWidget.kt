package app.widget.systeminfo

/**
 * It extends SystemInfoWidget directly, so it must set isDarkTheme itself.
 */
class SystemInfoDarkCompactWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override fun getWidgetType(): String = "systemInfo-dark"

    override fun getWidgetFamily(): String = "medium"

    override val isDarkTheme: Boolean
        get() = true
}
