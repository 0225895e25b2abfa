/*
 * Moves the schema from version 13 to 14 by creating the AlvaDexData table, which stores a
 * widget's family, type and name together with an imagePaths text column.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class AlvaDexMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `AlvaDexData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  , `name` TEXT NOT NULL , 'imagePaths' TEXT NOT NULL )"
        )
    }
}
