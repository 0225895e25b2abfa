/*
 * Moves the schema from version 17 to 18 by rebuilding BluetoothAnimationDbData through a backup
 * table: it creates the new shape, copies the rows across, drops the old table and renames the
 * copy.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BluetoothBackupMigration : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // This column list matches the previous table except that it has no enable column, so that
        // column and its values are discarded, while dismissDelay keeps its default of 10.
        database.execSQL(
            "CREATE TABLE `BluetoothAnimationDbData_backup`  (`address` TEXT PRIMARY KEY NOT NULL , `deviceName` TEXT NOT NULL  , " +
                    "`videoPath` TEXT NOT NULL  , `customDeviceName` TEXT NOT NULL, `isEnhancedModeEnable` INTEGER NOT NULL, " +
                    "`windowType` TEXT NOT NULL,`imagePath` TEXT NOT NULL,`audioPath` TEXT NOT NULL,`musicApp` TEXT NOT NULL,`theme` TEXT NOT NULL," +
                    "dismissDelay INT NOT NULL DEFAULT 10 )"
        )
        // The rows are copied column by column, and this must run before the drop below or all
        // stored devices would be lost.
        database.execSQL(
            " INSERT INTO `BluetoothAnimationDbData_backup` (address,deviceName,videoPath,customDeviceName,isEnhancedModeEnable,windowType,imagePath," +
                    "audioPath,musicApp,theme,dismissDelay) " +
                    "SELECT address,deviceName,videoPath,customDeviceName,isEnhancedModeEnable,windowType,imagePath,audioPath,musicApp,theme,dismissDelay  FROM `BluetoothAnimationDbData` "
        )
        database.execSQL(" DROP TABLE `BluetoothAnimationDbData` ")
        // The rename gives the rebuilt table back the original name that the later steps and the
        // entity use.
        database.execSQL(" ALTER  TABLE `BluetoothAnimationDbData_backup`  RENAME to `BluetoothAnimationDbData`")
    }

}
