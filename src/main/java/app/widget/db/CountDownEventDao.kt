/*
 * A Room DAO for CountDownEventDbData. It lists all rows, fetches a set of rows by id, and
 * inserts, updates and deletes them.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.CountDownEventDbData

@Dao
interface CountDownEventDao {

    @Query("SELECT * FROM CountDownEventDbData")
    fun getAll(): ArrayList<CountDownEventDbData>

    /**
     * Room expands the array into the IN list. Ids with no row are skipped, and an empty array
     * yields an empty list.
     */
    @Query("SELECT * FROM CountDownEventDbData where id in (:ids)")
    fun findByIds(ids: IntArray): ArrayList<CountDownEventDbData>

    @Insert
    fun insert(item: CountDownEventDbData): Long

    @Delete
    fun delete(vararg item: CountDownEventDbData): Int

    @Update
    fun update(vararg item: CountDownEventDbData): Int
}
