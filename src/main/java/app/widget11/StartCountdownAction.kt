/*
 * Applies two view updaters, the second setting the rest state. It then replaces any running
 * countdown with a DailyTickTimer built around a ShiftEndChecker, and discards any failure during
 * that swap.
 */
package app.widget11

class StartCountdownAction(
    private val state: FishWorkWidgetState,
) : () -> Unit {
    override fun invoke() {
        state.updateViews(NightBackgroundUpdater)
        state.updateViews(RestStateUpdater(state))
        kotlin.runCatching {
            state.countdownTimer?.cancel()
            state.countdownTimer = null
            val checker = ShiftEndChecker(state)
            val timer = DailyTickTimer(state, checker)
            state.countdownTimer = timer
            timer.start()
        }
    }
}
