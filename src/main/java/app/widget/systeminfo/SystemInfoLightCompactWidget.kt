package app.widget.systeminfo

/**
 * Light compact variant with a null context and class and layout 0; isDarkTheme stays false.
 */
class SystemInfoLightCompactWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override fun getWidgetType(): String = "systemInfo-light"
}
