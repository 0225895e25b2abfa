/*
 * A Room DAO for BluetoothAnimationDbData, which is looked up by address. Its insert uses REPLACE,
 * so an insert that conflicts with an existing key overwrites that row instead of failing.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.data.BluetoothAnimationDbData

@Dao
interface BluetoothAnimationDao {

    @Query("SELECT * FROM BluetoothAnimationDbData")
    fun getAll(): ArrayList<BluetoothAnimationDbData>

    /**
     * Returns null when no row has this address.
     */
    @Query("SELECT * FROM BluetoothAnimationDbData where address = :address")
    fun findByAddress(address: String): BluetoothAnimationDbData?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: BluetoothAnimationDbData): Long

    /**
     * Delete and update match rows by primary key and return the number of rows affected.
     */
    @Delete
    fun delete(vararg item: BluetoothAnimationDbData): Int

    @Update
    fun update(vararg item: BluetoothAnimationDbData): Int
}
