package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room generate the key on insert.
 */
@Entity
data class BirthWidgetDbData(@PrimaryKey(autoGenerate = true) val id: Int = 0,
                             val family: String = "", val type: String = "", val name: String = "",
                             val selectedStyle: Int, val selectedTheme: Int)
