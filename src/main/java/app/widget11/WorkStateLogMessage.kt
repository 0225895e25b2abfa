package app.widget11

import androidx.constraintlayout.compose.b_2

internal class WorkStateLogMessage(
    private val state: Int,
) : () -> String {
    /**
     * The text is built only when invoked, not at construction.
     */
    override fun invoke(): String = "updateWorkState ${b_2.b(state)}"
}
