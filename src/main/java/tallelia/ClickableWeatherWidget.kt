/*
 * A WeatherWidget whose isMiuiWidget returns true; all other behavior is inherited.
 */
package tallelia

import android.content.Context

class ClickableWeatherWidget(context: Context) : WeatherWidget(context) {
    override fun isMiuiWidget(): Boolean = true
}
