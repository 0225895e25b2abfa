package app.log.upload

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query

/** One stored log line waiting for upload. [extras] is a JSON object of extra fields, as text. */
@Entity(tableName = "upload_log")
data class UploadLog(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val ts: Long,
    val tag: String,
    val level: String,
    val content: String?,
    val error: String?,
    val extras: String?,
)

@Dao
interface UploadLogDao {
    @Insert
    fun insert(logs: List<UploadLog>)

    /** Removes the lines older than [before]. */
    @Query("DELETE FROM upload_log WHERE ts < :before")
    fun delete(before: Long)

    /** The lines newer than [since], oldest first. */
    @Query("SELECT * FROM upload_log WHERE ts > :since ORDER BY ts")
    fun selectSince(since: Long): List<UploadLog>
}

/**
 * Where stored log lines go: the SLS log store, the host that hands out upload credentials and
 * the app id it knows this app by, and how many days lines are kept. [deviceId] is sent with
 * every line.
 */
data class UploadLogConfig(
    val deviceId: String,
    val logStore: String = "android",
    val host: String = "log.service.example",
    val appId: String = "",
    val maxDays: Int = 7,
)
