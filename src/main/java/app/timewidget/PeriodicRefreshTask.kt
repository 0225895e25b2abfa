/*
 * Each timer tick posts a time refresh to the fragment's handler.
 */
package app.timewidget

class PeriodicRefreshTask(val fragment: TimeWidgetFragment) : java.util.TimerTask() {

    override fun run() {
        // run executes on the Timer's thread, so updateTime is handed to the handler instead of
        // being called here.
        fragment.handler.post { fragment.updateTime() }
    }
}
