/*
 * Moves the schema from version 7 to 8 by adding a lastRecord text column to GenshinWidgetDbData,
 * which is empty for existing rows.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GenshinLastRecordMigration : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `GenshinWidgetDbData` ADD COLUMN lastRecord TEXT NOT NULL DEFAULT ''")
    }
}
