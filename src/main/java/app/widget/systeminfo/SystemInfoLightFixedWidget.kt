package app.widget.systeminfo

/**
 * It uses the MIUI service start path with the light background, since isDarkTheme stays false.
 */
class SystemInfoLightFixedWidget protected constructor() : SystemInfoWidget(null, null, 0) {
    override val widgetType: String
        get() = "systemInfo-light"

    override val isMiuiWidget: Boolean
        get() = true
}
