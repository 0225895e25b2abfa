/*
 * Room row in table MyLocalWidget holding family, type, text size and text color, with the id
 * generated on insert.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "MyLocalWidget")
class WidgetStyleData {
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0
    @JvmField var textSize = 0
    var family: String = ""
    var type: String = ""
    @JvmField var textColor = -1
}
