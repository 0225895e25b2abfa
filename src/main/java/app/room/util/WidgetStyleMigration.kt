/*
 * Moves the schema from version 8 to 9 by creating WidgetStyleDBData and adding a widgetStyleId
 * column to MyLocalWidget.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WidgetStyleMigration : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `WidgetStyleDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`widgetDataId` INTEGER NOT NULL  DEFAULT 0 , `widgetType` TEXT NOT NULL ," +
                "background INTEGER NOT NULL DEFAULT 0, fontColor INTEGER )"
        )
        // Existing MyLocalWidget rows get -1 in widgetStyleId, while the fontColor column created
        // above accepts null.
        database.execSQL("ALTER TABLE `MyLocalWidget` ADD COLUMN widgetStyleId INTEGER NOT NULL DEFAULT -1 ")
    }
}
