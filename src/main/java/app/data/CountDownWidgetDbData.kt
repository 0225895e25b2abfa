/*
 * Room entity for a countdown widget. The values list is stored in the column data through
 * IntegerListConverter. widgetId maps to the column id and, when left at 0, is generated. Every
 * field is mutable.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import data.converters.IntegerListConverter

@Entity
@TypeConverters(IntegerListConverter::class)
data class CountDownWidgetDbData(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @JvmField var widgetId: Int = 0, @JvmField var family: String = "", var type: String = "",
    @JvmField var name: String = "", @ColumnInfo(name = "data") @JvmField var values: MutableList<Int> = mutableListOf(), @JvmField var theme: Int = 0, @JvmField var fontColor: Int = 0
)
