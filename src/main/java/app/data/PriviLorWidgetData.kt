package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * pattern falls back to "square" when a row is built without one.
 */
@Entity
data class PriviLorWidgetData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = "",
    var pattern: String = "square"
)
