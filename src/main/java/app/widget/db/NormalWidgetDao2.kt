/*
 * A Room DAO for NormalWidgetData rows in NormalWidgetDBData. It looks rows up by type and family,
 * and deletes them by entity or by id.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.NormalWidgetData

@Dao
interface NormalWidgetDao2 {

    @Query("SELECT * FROM NormalWidgetDBData where type = :widgetType and family = :family")
    fun findByTypeAndFamily(widgetType: String, family: String): NormalWidgetData?

    @Insert
    fun insert(item: NormalWidgetData): Long

    @Delete
    fun delete(vararg item: NormalWidgetData): Int

    @Update
    fun update(vararg item: NormalWidgetData): Int

    /**
     * Returns the number of rows removed, which is 0 when no row has this id.
     */
    @Query("DELETE FROM NormalWidgetDBData WHERE id = :id")
    fun deleteById(id: Int): Int
}
