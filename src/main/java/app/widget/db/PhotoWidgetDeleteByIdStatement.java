/*
 * Reusable DELETE of one PhotoWidgetData row by id; deleteById acquires it, binds the id at
 * position 1, runs it and releases it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PhotoWidgetDeleteByIdStatement extends SharedSQLiteStatement {
    public PhotoWidgetDeleteByIdStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM PhotoWidgetData WHERE id = ?";
    }
}
