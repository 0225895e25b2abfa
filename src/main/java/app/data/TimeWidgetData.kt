package app.data

import android.graphics.Color
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * New rows default to style 1 and Color.WHITE text.
 */
@Entity
data class TimeWidgetData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = "",
    var style: Int = 1,
    var textColor: Int = Color.WHITE
)
