/*
 * A Room DAO that only writes PlaceholderData rows and declares no queries.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update
import app.data.PlaceholderData

@Dao
interface ModelDao {

    @Insert
    fun insert(item: PlaceholderData): Long

    @Delete
    fun delete(vararg item: PlaceholderData): Int

    @Update
    fun update(vararg item: PlaceholderData): Int
}
