package io.belvinor.android.box.ui.weather

import app.weather.widget.TalleLiaViewModel

/**
 * A callback that sets the view model's dismissed flag first and then finishes the weather
 * activity.
 */
class MarkDismissedAndFinishAction(
    private val viewModel: TalleLiaViewModel,
    private val activity: WeatherActivity
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissed = true
        activity.finish()
    }
}
