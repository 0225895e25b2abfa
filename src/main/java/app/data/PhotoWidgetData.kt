package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * imagePaths needs a Room type converter; the audio fields default to empty strings.
 */
@Entity
data class PhotoWidgetData(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = "",
    var imagePaths: List<String> = emptyList(),
    var audioPath: String = "",
    var velroZaSubtitle: String = "",
    var velroZaTitle: String = ""
)
