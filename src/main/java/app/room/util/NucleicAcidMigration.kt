/*
 * Moves the schema from version 6 to 7 by creating NucleicAcidDBData, which stores a widget's
 * family, type and name together with three integer columns: time, timeToReport and interval.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class NucleicAcidMigration : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `NucleicAcidDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  , `name` TEXT NOT NULL , `time` INTEGER NOT NULL ," +
                    "`timeToReport` INTEGER NOT NULL , `interval` INTEGER NOT NULL)"
        )
    }
}
