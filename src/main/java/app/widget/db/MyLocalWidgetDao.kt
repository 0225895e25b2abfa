/*
 * A Room DAO for WidgetStyleData rows in MyLocalWidget, keyed by type, family and widgetDataId.
 * The observeByFamily stream lists rows newest id first. Both LiveData queries re-emit whenever
 * the table changes.
 */
package app.widget.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.WidgetStyleData

@Dao
interface MyLocalWidgetDao {

    /**
     * If several rows match, Room returns the first one, and it returns null when none match.
     */
    @Query("SELECT * FROM MyLocalWidget where type = :widgetType and family = :family")
    fun findByTypeAndFamily(widgetType: String, family: String): WidgetStyleData?

    @Query("SELECT * FROM MyLocalWidget where family = :family order by id desc")
    fun observeByFamily(family: String): LiveData<List<WidgetStyleData>?>

    /**
     * Unlike findByTypeAndFamily, this returns every matching row.
     */
    @Query("SELECT * FROM MyLocalWidget where type = :widgetType and family = :family")
    fun observeByTypeAndFamily(widgetType: String, family: String): LiveData<List<WidgetStyleData>?>

    /**
     * The id comes first in the parameter list, even though the query filters on type first.
     */
    @Query("SELECT * FROM MyLocalWidget where type = :widgetType and widgetDataId = :id")
    fun findByTypeAndWidgetDataId(id: Int, widgetType: String): WidgetStyleData?

    @Insert
    fun insert(item: WidgetStyleData): Long

    @Delete
    fun delete(vararg item: WidgetStyleData): Int

    @Update
    fun update(vararg item: WidgetStyleData): Int
}
