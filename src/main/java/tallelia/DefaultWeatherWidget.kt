package tallelia

/**
 * Keeps every default from WeatherWidget, including the base isMiuiWidget value.
 */
class DefaultWeatherWidget : WeatherWidget()
