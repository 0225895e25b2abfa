/*
 * Moves the schema from version 14 to 15 by creating two tables: BluetoothDeviceWidgetData, which
 * holds widget rows with a connection flag and a battery level, and BluetoothAnimationDbData,
 * which holds per-device settings.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BluetoothDeviceMigration : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BluetoothDeviceWidgetData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                    "`family` TEXT NOT NULL , `type` TEXT NOT NULL  ,`name` TEXT NOT NULL  , `isConnected` INTEGER NOT NULL, `bluetoothBatteryLevel` INTEGER NOT NULL)"
        )
        // This table is keyed by the text address rather than by an auto id, so it holds one row
        // per device. Version 16 adds dismissDelay to it and version 18 removes enable.
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS `BluetoothAnimationDbData` (`address` TEXT PRIMARY KEY NOT NULL , `deviceName` TEXT NOT NULL  , " +
                    "`videoPath` TEXT NOT NULL  , `customDeviceName` TEXT NOT NULL, `isEnhancedModeEnable` INTEGER NOT NULL, `windowType` TEXT NOT NULL,`imagePath` TEXT NOT NULL,`audioPath` TEXT NOT NULL," +
                    "`enable` INTEGER NOT NULL,`musicApp` TEXT NOT NULL,`theme` TEXT NOT NULL  )"
        )
    }
}
