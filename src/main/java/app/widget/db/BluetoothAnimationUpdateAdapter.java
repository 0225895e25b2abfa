/*
 * Binds a BluetoothAnimationDbData into the update statement that BluetoothAnimationDaoImpl.update
 * runs for each entity.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.BluetoothAnimationDbData;

public final class BluetoothAnimationUpdateAdapter extends EntityDeletionOrUpdateAdapter<BluetoothAnimationDbData> {
    public BluetoothAnimationUpdateAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // All eleven columns are rewritten and the row is found by address; OR ABORT makes a
        // constraint conflict throw, which rolls back the DAO's whole batch.
        return "UPDATE OR ABORT `BluetoothAnimationDbData` SET `address` = ?,`deviceName` = ?,`videoPath` = ?,`customDeviceName` = ?,`isEnhancedModeEnable` = ?,`windowType` = ?,`imagePath` = ?,`audioPath` = ?,`musicApp` = ?,`theme` = ?,`dismissDelay` = ? WHERE `address` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final BluetoothAnimationDbData value) {
        // Arguments 1 to 11 set the columns in the order listed; null strings become SQL NULL.
        if (value.address == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.address);
        }
        if (value.deviceName == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.deviceName);
        }
        if (value.videoPath == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.videoPath);
        }
        if (value.customDeviceName == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.customDeviceName);
        }
        final int _tmp;
        // The flag is stored as 1 or 0, matching how the insert adapter writes it and how the DAO
        // reads it.
        _tmp = value.isEnhancedModeEnable ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.windowType == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.windowType);
        }
        if (value.imagePath == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.imagePath);
        }
        if (value.audioPath == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.audioPath);
        }
        if (value.musicApp == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.musicApp);
        }
        if (value.theme == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.theme);
        }
        stmt.bindLong(11, value.dismissDelay);
        // Argument 12 fills the WHERE clause with the same address as argument 1, so address is
        // set to itself; a null address matches no row and the update changes nothing.
        if (value.address == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.address);
        }
    }
}
