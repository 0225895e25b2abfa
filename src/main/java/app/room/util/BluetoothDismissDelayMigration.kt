/*
 * Moves the schema from version 15 to 16 by adding dismissDelay to BluetoothAnimationDbData, and
 * every existing row gets the value 10.
 */
package app.room.util

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class BluetoothDismissDelayMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE `BluetoothAnimationDbData` ADD COLUMN dismissDelay INT NOT NULL DEFAULT 10")
    }
}
