/*
 * Runnable that passes one captured HTTP exchange to the shared notifier for display.
 */
package app.http3

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

class CaptureUploadTask(private val capture: HttpCapture) : Runnable {

    override fun run() {
        HttpCaptureManager.uploader.showNotification(capture)
    }
}
