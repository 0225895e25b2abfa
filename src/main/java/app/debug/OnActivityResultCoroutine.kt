/*
 * Suspending extension that passes a result data string to ActivityResultHandler.handle.
 */
package app.debug

import app.widget10.ActivityResultHandler

internal suspend fun DebugFragment.onActivityResultCoroutine(dataString: String) {
    ActivityResultHandler.handle(dataString)
}
