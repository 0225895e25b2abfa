package io.belvinor.android.box.ui.weather

import app.weather.widget.TalleLiaViewModel

/**
 * A callback that only sets the view model's dismissed flag, leaving the activity open.
 */
class MarkDismissedAction(private val viewModel: TalleLiaViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissed = true
    }
}
