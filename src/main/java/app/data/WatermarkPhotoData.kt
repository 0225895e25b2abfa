/*
 * Room entity stored in table WatermarkPhotoDBData; the no-arg constructor gives id 0, which Room
 * replaces with a generated key on insert.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "WatermarkPhotoDBData")
data class WatermarkPhotoData(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var family: String,
    var type: String,
    @JvmField var name: String,
    @JvmField var imagePath: String,
    @JvmField var iconImagePath: String
) {
    /**
     * Every string field starts empty.
     */
    constructor() : this(0, "", "", "", "", "")
}
