package app.download

import io.reactivex.Observable
import app.update.ApkDownloader
import io.reactivex.schedulers.Schedulers
import app.http.ApiClient
import app.network.RequestFactory
import java.io.File

object BoxDownloader {
    /**
     * Built and configured once, when BoxDownloader is first accessed.
     */
    val logger: RequestFactory = ApiClient.getClient("box_download").apply {
        RequestFactory.initConfig(this)
    }

    val listeners = arrayListOf<(Int) -> Unit>()

    fun download(
        file: File,
        url: String,
        onStart: () -> Unit,
        finish: () -> Unit,
        onError: (Throwable) -> Unit,
    ) {
        // The download is given IgnoreIntListener, so this call reports no progress values to the
        // caller.
        val downloadTask =
            ApkDownloader(url, onError, file, IgnoreIntListener, finish)
        // Run the download in the background, reporting start and failure to the callers.
        val scheduled = Observable.create(downloadTask).subscribeOn(Schedulers.io())
        val started = scheduled.doOnSubscribe { onStart() }
        started.doOnError { onError(it) }
            .subscribe()
    }
}
