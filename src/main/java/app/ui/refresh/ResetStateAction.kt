/*
 * Action that returns the controller to the idle state.
 */
package app.ui.refresh

class ResetStateAction(private val controller: PullRefreshController) : () -> Unit {
    override fun invoke() {
        controller.requestState(RefreshView.STATE_IDLE)
    }
}
