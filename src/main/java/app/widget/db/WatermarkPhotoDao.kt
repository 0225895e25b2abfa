/*
 * A Room DAO for WatermarkPhotoData rows in WatermarkPhotoDBData. Lookups are by id, either
 * one-shot or as LiveData.
 */
package app.widget.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.WatermarkPhotoData

@Dao
interface WatermarkPhotoDao {

    /**
     * getById and findById run the same query, and both return null when no row has this id.
     */
    @Query("SELECT * FROM WatermarkPhotoDBData where id = :id")
    fun getById(id: Int): WatermarkPhotoData?

    @Query("SELECT * FROM WatermarkPhotoDBData where id = :id")
    fun findById(id: Int): WatermarkPhotoData?

    @Query("SELECT * FROM WatermarkPhotoDBData where id = :id")
    fun observeById(id: Int): LiveData<WatermarkPhotoData?>

    @Insert
    fun insert(item: WatermarkPhotoData): Long

    @Delete
    fun delete(vararg item: WatermarkPhotoData): Int

    @Update
    fun update(vararg item: WatermarkPhotoData): Int
}
