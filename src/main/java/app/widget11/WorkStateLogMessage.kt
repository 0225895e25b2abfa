/*
 * Builds the log line "updateWorkState" followed by WorkState's name for a state.
 */
package app.widget11

import app.state.WorkState

class WorkStateLogMessage(
    private val state: Int,
) : () -> String {
    override fun invoke(): String = "updateWorkState ${WorkState.nameOf(state)}"
}
