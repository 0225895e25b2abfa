/*
 * Moves the schema from version 1 to 2, the first step of the chain, by creating TimeWidgetData
 * with integer style and textColor columns beside family, type and name.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class TimeWidgetMigration : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `TimeWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  , `name` TEXT NOT NULL , `style` INTEGER NOT NULL ,`textColor` INTEGER NOT NULL )"
        )
    }
}
