/*
 * Room entity for a countdown event. eventId maps to the column id, defaults to 0 so Room
 * generates it, and can be changed later.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CountDownEventDbData(@JvmField val eventName: String, @JvmField val eventDate: String,
                                @JvmField val repeatMode: String, @JvmField val countMode: String,
                                @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") @JvmField var eventId: Int = 0)
