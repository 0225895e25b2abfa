/*
 * Builds a log line that names the given work state through WorkState.nameOf.
 */
package app.widget11

import app.state.WorkState

class WorkStateLogMessage2(
    private val workState: Int
) : () -> String {
    override fun invoke(): String =
        "updateWorkState ${WorkState.nameOf(workState)}"
}
