/*
 * Room row in table GenshinWidgetDbData holding a widget's family, type and name with account text
 * fields: cookie, uid, region, daily note, tip text and last record.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "GenshinWidgetDbData")
data class GenshinWidgetData2(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var family: String = "",
    var type: String = "",
    var name: String = "",
    var cookie: String = "",
    var dailyNote: String = "",
    var fromInternational: Boolean = false,
    var tipText: String = "",
    var uid: String = "",
    var region: String = "",
    var lastRecord: String = "",
)
