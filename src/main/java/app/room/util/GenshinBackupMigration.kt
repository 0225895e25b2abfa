/*
 * Moves the schema from version 4 to 5 by rebuilding GenshinWidgetDbData through a backup table
 * with uid and region columns added. It creates the table, copies the rows, drops the old table
 * and then renames the copy to the original name.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class GenshinBackupMigration : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE `GenshinWidgetDbData_backup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`type` TEXT NOT NULL , `name` TEXT NOT NULL ," +
                "`family`TEXT NOT NULL , `cookie` TEXT NOT NULL , " +
                "`dailyNote` TEXT NOT NULL, `fromInternational` INTEGER NOT NULL, `tipText` TEXT NOT NULL, `uid` TEXT NOT NULL DEFAULT '', " +
                "`region` TEXT NOT NULL DEFAULT '') "
        )
        // Only the eight older columns are copied. Because uid and region are absent from the
        // select, every copied row takes their empty-text defaults.
        database.execSQL(
           " INSERT INTO `GenshinWidgetDbData_backup` (id,family,type,name,cookie,dailyNote,fromInternational,tipText) " +
                    "SELECT id,family,type,name,cookie,dailyNote,fromInternational,tipText  FROM `GenshinWidgetDbData` ")
        database.execSQL(" DROP TABLE `GenshinWidgetDbData` ")
        database.execSQL(" ALTER  TABLE `GenshinWidgetDbData_backup`  RENAME to `GenshinWidgetDbData`")
    }
}
