package tallelia

class ClickableWeatherWidget : WeatherWidget() {
    /**
     * Differs from DefaultWeatherWidget only by reporting itself as a MIUI widget.
     */
    override val isMiuiWidget: Boolean
        get() = true
}
