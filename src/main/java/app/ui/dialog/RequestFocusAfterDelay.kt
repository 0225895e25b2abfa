/*
 * Suspends 100 ms, then requests focus; cancelling the coroutine first skips the request.
 */
package app.ui.dialog

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(100L)
    focusRequester.requestFocus()
}
