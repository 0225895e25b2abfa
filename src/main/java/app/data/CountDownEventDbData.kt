package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign one on insert. The date is stored as a plain String.
 */
@Entity
data class CountDownEventDbData(@PrimaryKey(autoGenerate = true) var id: Int = 0,
                                val eventName: String, val eventDate: String,
                                val repeatMode: String, val countMode: String)
