/*
 * A callback that closes the given weather activity, used as the title bar's back action.
 */
package io.belvinor.android.box.ui.weather

class FinishActivityAction(private val activity: WeatherActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
