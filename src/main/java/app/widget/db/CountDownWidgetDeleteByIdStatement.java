/*
 * Reusable DELETE of one CountDownWidgetDbData row by id; a user acquires it, binds the id at
 * position 1, executes it and releases it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CountDownWidgetDeleteByIdStatement extends SharedSQLiteStatement {
    public CountDownWidgetDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM CountDownWidgetDbData WHERE id = ?";
    }
}
