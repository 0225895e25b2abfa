package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * If id is left at 0, Room assigns a new id on insert.
 */
@Entity
data class NormalWidgetDBData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = ""
)
