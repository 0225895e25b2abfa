/*
 * The table is created with IF NOT EXISTS, so a database that already has this table keeps it
 * unchanged, and in that case the pattern default stated below is not applied.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 2→3 creates PriviLorWidgetData. Rows inserted without a pattern get 'square'.
 */
class PriviLorMigration : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `PriviLorWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  , `name` TEXT NOT NULL , `pattern` TEXT NOT NULL DEFAULT 'square')"
        )
    }
}
