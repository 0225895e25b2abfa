package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keep the key at 0 so Room assigns one on insert.
 */
@Entity
data class WatermarkPhotoDBData(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var family: String,
    var type: String,
    var name: String,
    var imagePath: String,
    var iconImagePath: String
) {
    constructor() : this(0, "", "", "", "", "")
}
