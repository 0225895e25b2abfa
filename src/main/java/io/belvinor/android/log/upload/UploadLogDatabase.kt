/*
 * Room database holding the UploadLog table at schema version 7, reached through logDao, with
 * schema export turned off.
 */
package io.belvinor.android.log.upload

import androidx.room.Database
import androidx.room.RoomDatabase
import app.log.upload.UploadLog
import app.log.upload.UploadLogDao

@Database(
    entities = [UploadLog::class],
    version = 7,
    exportSchema = false
)
abstract class UploadLogDatabase : RoomDatabase() {
    abstract fun logDao(): UploadLogDao
}
