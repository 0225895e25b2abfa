package tallelia

import android.content.Context

/**
 * Keeps every default from WeatherWidget, including the base isMiuiWidget value.
 */
class DefaultWeatherWidget(context: Context) : WeatherWidget(context)
