/*
 * Moves the schema from version 9 to 10 by creating WatermarkPhotoDBData, which stores a widget's
 * family, type and name along with two image paths, imagePath and iconImagePath.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class WatermarkPhotoMigration : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `WatermarkPhotoDBData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  ,`name` TEXT NOT NULL  , `imagePath` TEXT NOT NULL , `iconImagePath` TEXT NOT NULL)"
        )
    }
}
