/*
 * A Room DAO for WeatherWidgetData. It looks up one row by id and inserts, updates and deletes
 * rows matched by primary key.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.WeatherWidgetData

@Dao
interface WeatherWidgetDao {

    @Query("SELECT * FROM WeatherWidgetData where id = :id")
    fun findById(id: Int): WeatherWidgetData

    @Insert
    fun insert(item: WeatherWidgetData): Long

    @Delete
    fun delete(vararg item: WeatherWidgetData): Int

    @Update
    fun update(vararg item: WeatherWidgetData): Int
}
