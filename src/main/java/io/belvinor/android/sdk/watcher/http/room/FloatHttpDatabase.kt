/*
 * Room database for HttpCapture rows that exposes its DAO and hands out one shared
 * RxHttpCaptureTable built on that DAO.
 */
package io.belvinor.android.sdk.watcher.http.room

import androidx.room.Database
import androidx.room.RoomDatabase
import app.capture.HttpCaptureDao
import capturestore.RxHttpCaptureTable
import io.belvinor.android.sdk.watcher.http.domain.HttpCapture

@Database(
    entities = arrayOf(HttpCapture::class),
    version = 2, exportSchema = false
)
abstract class FloatHttpDatabase : RoomDatabase() {

    abstract fun getHttpCaptureDao(): HttpCaptureDao

    /**
     * Later calls return the first table that was built, whatever DAO it wraps.
     */
    fun getCaptureTable(): RxHttpCaptureTable {
        val httpCaptureDao = getHttpCaptureDao()
        // The table is created once and shared
        if (RxHttpCaptureTable.instance == null) {
            RxHttpCaptureTable.instance = RxHttpCaptureTable(httpCaptureDao)
        }
        return RxHttpCaptureTable.instance as RxHttpCaptureTable
    }

    companion object {
        /**
         * Must be assigned before it is first read, or Kotlin throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: FloatHttpDatabase
    }
}
