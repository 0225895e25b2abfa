/*
 * A Room DAO for TimeWidgetData keyed by id. It offers a nullable one-shot lookup, a LiveData
 * lookup that re-emits when the table changes, and insert, update and delete.
 */
package app.widget.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.TimeWidgetData

@Dao
interface TimeWidgetDao {

    @Query("SELECT * FROM TimeWidgetData where id = :id")
    fun findById(id: Int): TimeWidgetData?

    @Query("SELECT * FROM TimeWidgetData where id = :id")
    fun observeById(id: Int): LiveData<TimeWidgetData?>

    @Insert
    fun insert(item: TimeWidgetData): Long

    @Update
    fun update(vararg item: TimeWidgetData): Int

    @Delete
    fun delete(vararg item: TimeWidgetData): Int
}
