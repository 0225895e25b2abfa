/*
 * Room entity for a birth widget row. widgetId maps to the column id, and when left at 0 Room
 * assigns it on insert.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class BirthWidgetDbData(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @JvmField val widgetId: Int = 0,
                             @JvmField val family: String = "", val type: String = "", @JvmField val name: String = "",
                             @JvmField val selectedStyle: Int, @JvmField val selectedTheme: Int)
