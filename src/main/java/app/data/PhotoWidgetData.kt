/*
 * Room row for a widget holding image paths, one audio path and the velroZaTitle and
 * velroZaSubtitle strings beside family, type and name.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PhotoWidgetData(
    @PrimaryKey(autoGenerate = true) @JvmField var id: Int = 0,
    @JvmField var family: String = "",
    var type: String = "",
    @JvmField var name: String = "",
    @JvmField var imagePaths: List<String> = emptyList(),
    @JvmField var audioPath: String = "",
    @JvmField var velroZaSubtitle: String = "",
    @JvmField var velroZaTitle: String = ""
)
