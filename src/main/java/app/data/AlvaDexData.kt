/*
 * Room entity row for one widget: its family, type, name and a list of image paths.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AlvaDexData(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,
    @JvmField var family: String = "",
    var type: String = "",
    @JvmField var name: String = "",
    @JvmField var imagePaths: List<String> = emptyList()
)
