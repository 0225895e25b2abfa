/*
 * A Room DAO that looks up BirthWidgetDbData by id and inserts or updates those rows.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.BirthWidgetDbData

@Dao
interface BirthWidgetDao {

    @Query("SELECT * FROM BirthWidgetDbData where id = :id")
    fun findById(id: Int): BirthWidgetDbData

    @Insert
    fun insert(item: BirthWidgetDbData): Long

    @Update
    fun update(vararg item: BirthWidgetDbData): Int
}
