/*
 * Defines a reusable DELETE by id on WatermarkPhotoDBData; the caller binds the id at index 1
 * before executing the shared statement.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WatermarkPhotoDeleteQuery extends SharedSQLiteStatement {
    public WatermarkPhotoDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM WatermarkPhotoDBData WHERE id = ?";
    }
}
