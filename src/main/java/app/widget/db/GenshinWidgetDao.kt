/*
 * A Room DAO for GenshinWidgetData2 rows in GenshinWidgetDbData. Lookups are by id, returning null
 * when no row has it.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.GenshinWidgetData2

@Dao
interface GenshinWidgetDao {

    @Query("SELECT * FROM GenshinWidgetDbData where id = :id")
    fun findById(id: Int): GenshinWidgetData2?

    @Insert
    fun insert(item: GenshinWidgetData2): Long

    @Delete
    fun delete(vararg item: GenshinWidgetData2): Int

    @Update
    fun update(vararg item: GenshinWidgetData2): Int
}
