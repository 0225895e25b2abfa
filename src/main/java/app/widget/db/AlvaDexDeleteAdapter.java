package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.AlvaDexData;

/**
 * Deletes a AlvaDexData row by id alone. Other fields of the entity are ignored, and an id with
 * no row deletes nothing.
 */
public final class AlvaDexDeleteAdapter extends EntityDeletionOrUpdateAdapter<AlvaDexData> {
    public AlvaDexDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `AlvaDexData` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, AlvaDexData value) {
        stmt.bindLong(1, value.id);
    }
}
