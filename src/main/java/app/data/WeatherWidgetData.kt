package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class WeatherWidgetData(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var family: String,
    var type: String,
    var name: String,
    var updateTimeInMillis: Long,
    var data: String,
    var yesterdayWeatherCode: Int,
    var yesterdayWeatherDay: Int,
    var todayWeatherCode: Int,
    var todayWeatherDay: Int,
    var isCentigrade: Boolean,
    var isDarkTheme: Boolean,
    var pattern: String
) {
    /**
     * Empty row: Room assigns id; both weather codes start at -1, centigrade on, "forecast"
     * pattern.
     */
    constructor() : this(0, "", "", "", 0L, "", -1, 0, -1, 0, true, false, "forecast")
}
