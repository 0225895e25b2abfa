/*
 * Room entity in table DesktopWidget with a generated id, style, sort order, type and name;
 * Converters is registered for its columns.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import data.converters.Converters

@Entity(tableName = "DesktopWidget")
@TypeConverters(Converters::class)
class WidgetSetting {
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = 0
    @JvmField var style: Int = 0
    @JvmField var sortOrder: Int = 0
    var type: String = ""
    var name: String = ""
}
