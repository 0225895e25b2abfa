/*
 * Room entity in table WidgetStyleDBData linking a widget's data id and type to a WatermarkTheme
 * and an optional size level.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import data.converters.Converters

@Entity(tableName = "WidgetStyleDBData")
@TypeConverters(Converters::class)
class WatermarkSetting {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Refers to a widget data row by its id.
     */
    var widgetDataId: Int = 0

    var widgetType: String = ""

    var theme: WatermarkTheme = WatermarkTheme.DEFAULT

    /**
     * Null means no size level is stored.
     */
    var sizeLevel: Int? = null
}
