package app.widget11

import androidx.constraintlayout.compose.b_2

internal class WorkStateLogMessage2(
    private val workState: Int
) : () -> String {
    /**
     * The message text is built only when invoked.
     */
    override fun invoke(): String =
        "updateWorkState ${b_2.b(workState)}"
}
