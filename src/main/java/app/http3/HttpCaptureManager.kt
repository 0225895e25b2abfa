/*
 * Holds lazily created, process-wide pieces of HTTP capture: the interceptor, the capture table,
 * an enabled flag and a notifier. The notifier is configured with its channel and a fixed
 * notification id. deleteExpired clears old captures asynchronously.
 */
package app.http3

import app.shortcut.AppGlobals
import debug.HttpNotifier
import httpwatch.HttpCaptureActivity
import io.belvinor.android.sdk.watcher.http.room.FloatHttpDatabase
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object HttpCaptureManager {

    val interceptor by lazy { CaptureInterceptor() }

    val store by lazy { FloatHttpDatabase.instance.getCaptureTable() }

    var enabled = true

    val uploader by lazy {
        HttpNotifier(AppGlobals.appContext, HttpCaptureActivity::class.java).also {
            it.channel = Pair("http", "网络")
            it.notificationId = 233_000
        }
    }

    /**
     * Removes captures older than 30 minutes on the IO scheduler, fire-and-forget, with no result
     * or error handling.
     */
    fun deleteExpired() {
        FloatHttpDatabase.instance.getCaptureTable()
            .deleteExpired(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(30))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
