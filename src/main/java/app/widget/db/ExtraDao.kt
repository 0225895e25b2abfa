package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Update
import app.data.PriviLorWidgetData

/**
 * This interface only writes PriviLorWidgetData rows. It declares no queries.
 */
@Dao
interface ExtraDao {

    @Insert
    fun insert(item: PriviLorWidgetData): Long

    @Delete
    fun delete(vararg item: PriviLorWidgetData): Int

    @Update
    fun update(vararg item: PriviLorWidgetData): Int

}
