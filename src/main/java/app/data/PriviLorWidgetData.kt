/*
 * Room row for a widget's family, type and name, plus a pattern string that starts as "square".
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PriviLorWidgetData(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,
    @JvmField var family: String = "",
    var type: String = "",
    @JvmField var name: String = "",
    @JvmField var pattern: String = "square"
)
