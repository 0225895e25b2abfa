/*
 * Callback that redraws the countdown widget's background and rest status. It then replaces the
 * widget's timer with a newly started DailyRefreshTimer that runs a ScheduleCheckAction.
 */
package app.widget11

class RestartCountdownAction(
    private val fishWorkCountdownWidget: FishWorkCountdownWidget,
) : () -> Unit {

    override fun invoke() {
        fishWorkCountdownWidget.updateViews(BackgroundUpdater)
        fishWorkCountdownWidget.updateViews(RestStatusUpdater(fishWorkCountdownWidget))
        runCatching {
            // The old timer is cancelled first so that two timers never run at once. Any failure
            // while swapping is swallowed.
            fishWorkCountdownWidget.timer?.cancel()
            fishWorkCountdownWidget.timer = null
            fishWorkCountdownWidget.timer = DailyRefreshTimer(
                fishWorkCountdownWidget, ScheduleCheckAction(fishWorkCountdownWidget)
            ).apply {
                start()
            }
        }
    }

}
