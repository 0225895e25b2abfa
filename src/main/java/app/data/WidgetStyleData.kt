package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class WidgetStyleData {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var textSize = 0
    var family: String = ""
    var type: String = ""
    /**
     * -1 is 0xFFFFFFFF as an Android color int, which is opaque white.
     */
    var textColor = -1
}
