/*
 * A Room DAO that records and looks up FileIdentifierData rows by their md5 value.
 */
package app.widget.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.data.FileIdentifierData

@Dao
interface FileIdentifierDao {

    @Query("SELECT * FROM FileIdentifierDbData where md5 = :md5")
    fun findByMd5(md5: String): FileIdentifierData?

    @Insert
    fun insert(item: FileIdentifierData): Long

    /**
     * Builds the entity from the two values and inserts it, returning the new row id.
     */
    fun insert(md5: String, uploadMsg: String): Long {
        return insert(FileIdentifierData(md5, uploadMsg))
    }
}
