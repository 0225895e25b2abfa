/*
 * A Room DAO for NucleicAcidData rows in NucleicAcidDBData. It looks up one row by id and inserts,
 * updates and deletes rows.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import app.data.NucleicAcidData

@Dao
interface NucleicAcidDao {

    @Query("SELECT * FROM NucleicAcidDBData where id = :id")
    fun findById(id: Int): NucleicAcidData

    @Insert
    fun insert(item: NucleicAcidData):Long

    @Update
    fun update(vararg item: NucleicAcidData): Int

    @Delete
    fun delete(vararg item: NucleicAcidData):Int
}
