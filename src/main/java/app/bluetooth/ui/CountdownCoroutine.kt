package app.bluetooth.ui

import androidx.compose.runtime.MutableState
import app.util.BundleUtils
import kotlin.jvm.internal.Ref

// Reports the difference every 100 ms for as long as the flag stays set.
suspend fun countdownCoroutine(
    state: Ref.BooleanRef,
    onCompositionComplete: (Int) -> Unit,
    till30State: MutableState<Int>,
    value: Int
) {
    // If the flag is already cleared, this returns without reporting anything.
    if (!state.element) return
    BundleUtils.pause(100L)
    while (true) {
        val countdown = till30State.value - value
        onCompositionComplete.invoke(countdown)
        // The flag is checked after reporting, so one last value still goes out after it is
        // cleared.
        if (!state.element) break
        BundleUtils.pause(100L)
    }
}
