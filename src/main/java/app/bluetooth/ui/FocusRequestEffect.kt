/*
 * Waits 100 ms, then requests focus; being suspending, it must run inside a coroutine.
 */
package app.bluetooth.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun FocusRequestEffect(focusRequester: FocusRequester) {
    delay(100)
    focusRequester.requestFocus()
}
