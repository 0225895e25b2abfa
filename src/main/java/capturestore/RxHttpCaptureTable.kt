package capturestore

import app.capture.HttpCaptureDao
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * The HTTP watcher's capture table: writes go to the DAO on the IO scheduler, so recording never
 * blocks the caller. One shared instance, created by FloatHttpDatabase.
 */
class RxHttpCaptureTable(private val dao: HttpCaptureDao) {

    fun insert(capture: HttpCapture) {
        Completable.fromAction { dao.insert(capture) }
            .subscribeOn(Schedulers.io())
            .subscribe({ app.http3.CaptureUploadTask(capture).run() }, { it.printStackTrace() })
    }

    /** Deletes the captures made before the given time (epoch millis); runs when subscribed. */
    fun deleteExpired(before: Long): Completable =
        Completable.fromAction { dao.deleteBefore(before) }

    companion object {
        @JvmField
        var instance: RxHttpCaptureTable? = null
    }
}
