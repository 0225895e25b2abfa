package app.widget.systeminfo

/**
 * It uses the MIUI service start path with the light background, since isDarkTheme stays false.
 */
class SystemInfoLightFixedWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override fun getWidgetType(): String = "systemInfo-light"

    override fun isMiuiWidget(): Boolean = true
}
