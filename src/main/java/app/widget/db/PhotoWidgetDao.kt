/*
 * A Room DAO for PhotoWidgetData keyed by id. It has a one-shot lookup, a LiveData lookup that
 * re-emits on table changes, and deletion either by entity or by id.
 */
package app.widget.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.PhotoWidgetData

@Dao
interface PhotoWidgetDao {

    @Query("SELECT * FROM PhotoWidgetData where id = :id")
    fun findById(id: Int): PhotoWidgetData

    @Query("SELECT * FROM PhotoWidgetData where id = :id")
    fun observeById(id: Int): LiveData<PhotoWidgetData?>

    @Insert
    fun insert(item: PhotoWidgetData): Long

    @Delete
    fun delete(vararg item: PhotoWidgetData): Int

    @Update
    fun update(vararg item: PhotoWidgetData): Int

    /**
     * Returns the number of rows removed, which is 0 when no row has this id.
     */
    @Query("DELETE FROM PhotoWidgetData WHERE id = :id")
    fun deleteById(id: Int): Int

    /** The row with this id, if any. */
    fun getById(id: Int): PhotoWidgetData? = findById(id)
}
