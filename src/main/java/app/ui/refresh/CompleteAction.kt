/*
 * Action that moves the controller into the refresh state, then runs its onSettled hook if one is
 * set.
 */
package app.ui.refresh

class CompleteAction(private val controller: PullRefreshController) : () -> Unit {
    override fun invoke() {
        controller.requestState(RefreshView.STATE_REFRESH)
        controller.onSettled?.invoke()
    }
}
