/*
 * Binds every field of a BluetoothAnimationDbData into the insert statement that
 * BluetoothAnimationDaoImpl.insert runs.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.BluetoothAnimationDbData;

public final class BluetoothAnimationInsertAdapter extends EntityInsertionAdapter<BluetoothAnimationDbData> {
    public BluetoothAnimationInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key is deleted and this one
        // is written in its place. The OR ABORT inserts of the widget tables throw on such a
        // conflict instead.
        return "INSERT OR REPLACE INTO `BluetoothAnimationDbData` (`address`,`deviceName`,`videoPath`,`customDeviceName`,`isEnhancedModeEnable`,`windowType`,`imagePath`,`audioPath`,`musicApp`,`theme`,`dismissDelay`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final BluetoothAnimationDbData value) {
        // Indexes 1 to 11 follow the column order above; each null string is bound as SQL NULL, so
        // the column reads back as null.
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
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the DAO
        // reads any non-zero value back as true.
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
    }
}
