package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import data.converters.StabilityToIntMarker

/**
 * Room can't store a MutableList as a column by itself; converters listed here apply to this
 * entity's fields.
 */
@Entity
@TypeConverters(StabilityToIntMarker::class)
data class CountDownWidgetDbData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0, var family: String = "", var type: String = "",
    var name: String = "", var data: MutableList<Int> = mutableListOf(), var theme: Int = 0, var fontColor: Int = 0
)
