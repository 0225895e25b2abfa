/*
 * Binds only an entity's address into a delete statement, so the other fields of the entity have
 * no effect on which row is removed.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.BluetoothAnimationDbData;

public final class BluetoothAnimationDeleteAdapter extends EntityDeletionOrUpdateAdapter<BluetoothAnimationDbData> {
    public BluetoothAnimationDeleteAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `BluetoothAnimationDbData` WHERE `address` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final BluetoothAnimationDbData value) {
        // A null address is bound as NULL, which equals no row, so nothing is deleted.
        if (value.address == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.address);
        }
    }
}
