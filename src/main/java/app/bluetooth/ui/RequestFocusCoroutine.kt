/*
 * A suspend step that calls BundleUtils.delay(100L) and only then asks the requester for focus.
 */
package app.bluetooth.ui

import androidx.compose.ui.focus.FocusRequester
import app.util.BundleUtils

internal class RequestFocusCoroutine(
    private val req: FocusRequester
) {
    suspend fun run() {
        BundleUtils.delay(100L)
        req.requestFocus()
    }
}
