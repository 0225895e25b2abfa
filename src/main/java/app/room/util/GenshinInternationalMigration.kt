/*
 * Moves the schema from version 3 to 4 by adding two columns to GenshinWidgetDbData:
 * fromInternational, which defaults to 0, and tipText, which defaults to empty text.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GenshinInternationalMigration : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `GenshinWidgetDbData` ADD COLUMN fromInternational INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE `GenshinWidgetDbData` ADD COLUMN tipText TEXT NOT NULL DEFAULT ''")
    }
}
