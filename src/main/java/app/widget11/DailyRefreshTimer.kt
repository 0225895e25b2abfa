package app.widget11

import android.os.CountDownTimer

/**
 * Fires every 5 minutes for 24 hours. On each tick the bottom background is
 * updated and [onRefresh] runs through the controller; on finish only
 * [onRefresh] runs.
 */
class DailyRefreshTimer(
    private val controller: FishWorkCountdownWidget,
    private val onRefresh: () -> Unit,
) : CountDownTimer(24 * 60 * 60 * 1000L, 5 * 60 * 1000L) {
    /**
     * When the 24 hours end, only onRefresh runs and the background is left as the last tick set
     * it.
     */
    override fun onFinish() {
        controller.refresh {
            onRefresh()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        controller.refresh {
            // Each tick redraws the bottom background, so the day or night art follows the clock
            // in 5-minute steps.
            controller.updateViews(BackgroundUpdater)
            onRefresh()
        }
    }
}
