/*
 * Room row in table FileIdentifierDbData keyed by an md5 string, which is never generated, paired
 * with an upload message.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "FileIdentifierDbData")
data class FileIdentifierData(
    @PrimaryKey(autoGenerate = false)
    @JvmField val md5: String,
    @JvmField val uploadMsg: String
)
