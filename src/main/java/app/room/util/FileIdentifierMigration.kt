/*
 * Moves the schema from version 11 to 12 by creating FileIdentifierDbData, which maps an md5 text
 * key to an upload message.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class FileIdentifierMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `FileIdentifierDbData` (`md5` TEXT PRIMARY KEY NOT NULL , `uploadMsg` TEXT NOT NULL )"
        )
    }
}
