package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room can only store this List column through a registered type converter.
 */
@Entity
data class AlvaDexData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = "",
    var imagePaths: List<String> = emptyList()
)
