/*
 * Room row for a time widget: family, type, name, a style number defaulting to 1 and a packed
 * color int starting as white.
 */
package app.data

import android.graphics.Color
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TimeWidgetData(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,
    @JvmField var family: String = "",
    var type: String = "",
    @JvmField var name: String = "",
    @JvmField var style: Int = 1,
    @JvmField var textColor: Int = Color.WHITE
)
