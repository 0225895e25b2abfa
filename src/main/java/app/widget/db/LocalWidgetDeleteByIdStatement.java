/*
 * Holds a reusable DELETE for one MyLocalWidget row; the id is its only parameter and is bound by
 * whoever acquires the statement.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalWidgetDeleteByIdStatement extends SharedSQLiteStatement {

    public LocalWidgetDeleteByIdStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM MyLocalWidget WHERE id = ?";
        return _query;
    }
}
