package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Shared statement deleting one AlvaDexData row, with the id as its only parameter.
 */
public final class AlvaDexDeleteByIdStatement extends SharedSQLiteStatement {

    public AlvaDexDeleteByIdStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM AlvaDexData WHERE id = ?";
        return _query;
    }
}
