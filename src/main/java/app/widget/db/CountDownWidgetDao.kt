/*
 * A Room DAO for CountDownWidgetDbData. It looks up one row by id and inserts, updates and deletes
 * rows matched by primary key.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.CountDownWidgetDbData

@Dao
interface CountDownWidgetDao {

    @Query("SELECT * FROM CountDownWidgetDbData where id = :id")
    fun findById(id: Int): CountDownWidgetDbData

    @Insert
    fun insert(item: CountDownWidgetDbData): Long

    @Delete
    fun delete(vararg item: CountDownWidgetDbData): Int

    @Update
    fun update(vararg item: CountDownWidgetDbData): Int
}
