/*
 * Supplies hard-coded sample weather data as a TalleLiaEntry built entirely from literals. The
 * entry has a place name, one live record and a list of four daily forecasts, with several fields
 * left as empty strings.
 */
package app.weather.widget

import io.belvinor.android.box.data.TalleLiaEntry
import io.belvinor.android.box.data.TalleLiaForcast
import io.belvinor.android.box.data.TalleLiaLives

/**
 * Implementing the zero-argument function type lets WeatherEntryFactory::invoke be handed directly
 * to lazy as the initializer.
 */
internal object WeatherEntryFactory : () -> TalleLiaEntry {
    override fun invoke(): TalleLiaEntry {
        // Each call allocates a new entry; sharing one instance comes from the lazy wrapper, not
        // from this object.
        return TalleLiaEntry(
            "",
            "北京市",
            "",
            TalleLiaLives("", "17", "", "", "52", ""),
            listOf(
                *arrayOf(
                    TalleLiaForcast(
                        "2022-07-20",
                        "1",
                        "晴天",
                        "20",
                        "15",
                        "",
                        "",
                        intArrayOf(0, 0),
                        "100"
                    ),
                    TalleLiaForcast(
                        "2022-07-21",
                        "2",
                        "晴天",
                        "23",
                        "15",
                        "",
                        "",
                        intArrayOf(0, 0),
                        "104"
                    ),
                    TalleLiaForcast(
                        "2022-07-22",
                        "3",
                        "晴天",
                        "29",
                        "19",
                        "",
                        "",
                        intArrayOf(0, 0),
                        "100"
                    ),
                    TalleLiaForcast(
                        "2022-07-23",
                        "4",
                        "晴天",
                        "30",
                        "21",
                        "",
                        "",
                        intArrayOf(0, 0),
                        "6667"
                    ),
                )
            ), "116.03,39.53"
        )
    }
}
