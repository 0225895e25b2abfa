/*
 * A Room DAO for WatermarkSetting rows in WidgetStyleDBData. It finds a row by its own id or by
 * the widget data id and type it belongs to.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.WatermarkSetting

@Dao
interface WidgetStyleDao {

    @Query("SELECT * FROM WidgetStyleDBData where id = :id")
    fun findById(id: Int): WatermarkSetting?

    @Insert
    fun insert(item: WatermarkSetting): Long

    @Delete
    fun delete(vararg item: WatermarkSetting): Int

    /**
     * Both columns must match. If several rows match, Room returns the first, and it returns null
     * when none match.
     */
    @Query("SELECT * FROM WidgetStyleDBData where widgetDataId = :id and widgetType = :type")
    fun findByWidgetDataIdAndType(id: Int, type: String): WatermarkSetting?

    @Update
    fun update(vararg item: WatermarkSetting): Int
}
