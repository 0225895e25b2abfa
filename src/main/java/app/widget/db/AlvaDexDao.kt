/*
 * A Room DAO for AlvaDexData rows, keyed by id. It offers a one-shot lookup and a LiveData lookup
 * that re-emits when the table changes, plus insert, update and delete.
 */
package app.widget.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.AlvaDexData

@Dao
interface AlvaDexDao {

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM AlvaDexData where id = :id")
    fun findById(id: Int): AlvaDexData?

    @Query("SELECT * FROM AlvaDexData where id = :id")
    fun observeById(id: Int): LiveData<AlvaDexData?>

    @Insert
    fun insert(item: AlvaDexData): Long

    @Update
    fun update(vararg item: AlvaDexData): Int

    @Delete
    fun delete(vararg item: AlvaDexData): Int
}
