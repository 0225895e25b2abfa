package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * md5 is the primary key and is never generated, so each md5 identifies one row.
 */
@Entity
data class FileIdentifierDbData(
    @PrimaryKey(autoGenerate = false)
    val md5: String,
    val uploadMsg: String
)
