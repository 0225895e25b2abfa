package app.bluetooth.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

suspend fun AutoIncrementRoutine(
    state: Ref.BooleanRef,
    onValueChange: (Int) -> Unit,
    currentValue: MutableState<Int>,
    delta: Any
) {
    // Applies the step every 100 ms for as long as the flag stays set
    while (state.element) {
        delay(100)
        // Fails with a cast error unless delta is a Number; fractions truncate, so 1.9 steps by 1.
        onValueChange(currentValue.value + (delta as Number).toInt())
    }
}
