package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * If id is left at 0, Room assigns a new id on insert.
 */
@Entity(tableName = "NormalWidgetDBData")
data class NormalWidgetData(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,
    @JvmField var family: String = "",
    var type: String = "",
    @JvmField var name: String = ""
)
