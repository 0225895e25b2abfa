/*
 * Room entity, with its table named after the class, caching a weather widget's data, update time,
 * yesterday's and today's weather codes and display options.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WeatherWidgetData(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var family: String,
    var type: String,
    @JvmField var name: String,
    @JvmField var updateTimeInMillis: Long,
    @JvmField var data: String,
    @JvmField var yesterdayWeatherCode: Int,
    @JvmField var yesterdayWeatherDay: Int,
    @JvmField var todayWeatherCode: Int,
    @JvmField var todayWeatherDay: Int,
    @JvmField var isCentigrade: Boolean,
    @JvmField var isDarkTheme: Boolean,
    @JvmField var pattern: String
) {
    /**
     * Weather codes default to -1, units to centigrade, theme to light and pattern to "forecast".
     */
    constructor() : this(0, "", "", "", 0L, "", -1, 0, -1, 0, true, false, "forecast")
}
