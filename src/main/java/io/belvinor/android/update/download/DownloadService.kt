/*
 * Downloads an APK named by the start Intent on RxJava's IO scheduler, and reports the start, any
 * failure and readiness as AppBus events. The service cannot be bound, so callers reach it only
 * through Intents and events.
 */
package io.belvinor.android.update.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import bus.AppBus
import app.update.ApkDownloader
import app.update.DownloadRegistry
import event.ApkReadyEvent
import event.DownloadFailEvent
import event.DownloadStartEvent
import exception.AppException
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadService : Service() {

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder? = null
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val apkFile = intent?.getSerializableExtra("extra_apk_file") as? File
        val downloadUrl = intent?.getStringExtra("extra_download_url")
        // Both extras are needed; a missing file, a missing URL or an empty URL takes the else
        // branch and posts a failure instead of downloading.
        if (apkFile != null && downloadUrl != null && downloadUrl.isNotEmpty()) {
            val listeners = DownloadRegistry.listeners
            // Shared by the downloader and the stream's error hook, so each failure is posted and
            // then the service stops itself.
            val onError: (AppException) -> Unit = {
                AppBus.post(DownloadFailEvent(it))
                stopSelf()
            }
            val apkDownloader =
                ApkDownloader(downloadUrl, onError, apkFile, { _: Int -> }, {
                    AppBus.post(ApkReadyEvent(this@DownloadService, apkFile))
                    // Passing false leaves foreground state but keeps any notification on screen.
                    stopForeground(false)
                })
            Observable.create(apkDownloader).subscribeOn(Schedulers.io())
                .doOnSubscribe { DownloadStartAction.invoke() }
                .doOnError { onError(it as AppException) }
                .subscribe()
        } else {
            AppBus.post(DownloadFailEvent(AppException(null, 6)))
        }
        return super.onStartCommand(intent, flags, startId)
    }

    object DownloadStartAction : Function0<Unit> {
        override fun invoke() {
            AppBus.post(DownloadStartEvent)
        }
    }
}
