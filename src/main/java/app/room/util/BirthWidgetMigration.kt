/*
 * Moves the schema from version 12 to 13 by creating the BirthWidgetDbData table, which stores a
 * widget's family, type and name plus its selected style and theme as integers.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BirthWidgetMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BirthWidgetDbData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  ,`name` TEXT NOT NULL  , `selectedStyle` INTEGER NOT NULL , `selectedTheme` INTEGER NOT NULL)"
        )
    }
}
