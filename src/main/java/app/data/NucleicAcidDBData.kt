package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * time, timeToReport and interval have no defaults, so every construction must supply them.
 */
@Entity
data class NucleicAcidDBData(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val family: String = "",
    val type: String = "",
    val name: String = "",
    val time: Long,
    val timeToReport: Int,
    val interval: Int,
)
