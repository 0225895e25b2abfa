/*
 * Moves the schema from version 16 to 17 by creating NotificationDBData, which stores each
 * notification's id, package, title, content, icons and an integer date.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class NotificationMigration : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // smallIcon and largeIcon are the only nullable columns here, so a row may be stored
        // without either icon.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `NotificationDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`notifyId` TEXT NOT NULL , `packageName` TEXT NOT NULL  , `title` TEXT NOT NULL , `content` TEXT NOT NULL ," +
                    " `smallIcon` BLOB DEFAULT NULL , `largeIcon` BLOB DEFAULT NULL," +
                    "`date` INTEGER NOT NULL )"
        )
    }
}
