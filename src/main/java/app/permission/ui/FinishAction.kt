/*
 * A no-argument callback that sets the shared flow state to FINISH, so Compose readers of that
 * state recompose.
 */
package app.permission.ui

import androidx.compose.runtime.MutableState

internal class FinishAction(val state : MutableState<FlowStep>) : () -> Unit {

    override fun invoke() {
        state.value = FlowStep.FINISH
    }
}
