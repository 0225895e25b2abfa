package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * time, timeToReport and interval have no defaults, so every construction must supply them.
 */
@Entity(tableName = "NucleicAcidDBData")
data class NucleicAcidData(
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Int = 0,
    @JvmField val family: String = "",
    val type: String = "",
    @JvmField val name: String = "",
    @JvmField val time: Long,
    @JvmField val timeToReport: Int,
    @JvmField val interval: Int,
)
