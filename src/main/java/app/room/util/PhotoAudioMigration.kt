/*
 * Moves the schema from version 10 to 11 by adding three text columns to PhotoWidgetData. Each
 * defaults to empty text, so existing rows still meet NOT NULL.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class PhotoAudioMigration : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `PhotoWidgetData` ADD COLUMN audioPath TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `PhotoWidgetData` ADD COLUMN velroZaSubtitle TEXT NOT NULL DEFAULT ''")
        database.execSQL("ALTER TABLE `PhotoWidgetData` ADD COLUMN velroZaTitle TEXT NOT NULL DEFAULT ''")
    }
}
