package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.WidgetSetting

@Dao
interface DesktopWidgetDao {

    /**
     * This is the same query as listByTypeAndFamily, but only the first matching row is returned.
     */
    @Query("SELECT * FROM DesktopWidget where type = :type and family = :family")
    fun findByTypeAndFamily(type: String, family: String): WidgetSetting?

    @Query("SELECT * FROM DesktopWidget where appWidgetId = :id")
    fun findByAppWidgetId(id: Int): WidgetSetting?

    @Query("SELECT * FROM DesktopWidget where type = :type and family = :family")
    fun listByTypeAndFamily(type: String, family: String): ArrayList<WidgetSetting>

    @Query("SELECT * FROM DesktopWidget where widgetDataId = :id")
    fun findByWidgetDataId(id: Int): WidgetSetting?

    @Insert
    fun insert(item: WidgetSetting): Long

    @Delete
    fun delete(vararg item: WidgetSetting): Int

    @Update
    fun update(vararg item: WidgetSetting): Int

    /**
     * Returns the number of rows deleted, which is 0 when no row has this appWidgetId.
     */
    @Query("DELETE FROM DesktopWidget WHERE appWidgetId = :id")
    fun deleteByAppWidgetId(id: Int): Int

    /** The row of a placed widget, by its app widget id. */
    fun findById(id: Int): WidgetSetting? = findByAppWidgetId(id)

    /** The row holding the widget data [id]. */
    fun findByWidgetId(id: Int): WidgetSetting? = findByWidgetDataId(id)

    /** The row of a placed widget, by its app widget id. */
    fun getById(id: Int): WidgetSetting? = findByAppWidgetId(id)

    /** The row of a placed widget, by its app widget id. */
    fun getByWidgetId(id: Int): WidgetSetting? = findByAppWidgetId(id)

    /** The row of a placed widget, by its app widget id. */
    fun getWidget(id: Int): WidgetSetting? = findByAppWidgetId(id)

    /** The first row of this type and family, if any. */
    fun findWidget(type: String, family: String): WidgetSetting? = findByTypeAndFamily(type, family)

    /** Every placed widget of this type and family. */
    fun getWidgets(type: String, family: String): ArrayList<WidgetSetting> = listByTypeAndFamily(type, family)

    /** Every placed widget of this type and family. */
    fun findWidgets(type: String, family: String): ArrayList<WidgetSetting> = listByTypeAndFamily(type, family)

    /** Every placed widget of this type (the widget's name) and family. */
    fun getSettingByWidgetName(type: String, family: String): ArrayList<WidgetSetting> = listByTypeAndFamily(type, family)
}
