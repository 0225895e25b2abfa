/*
 * Supplies Room with one reusable compiled delete that removes every http_capture row whose
 * requestTime is at or before a single bound cutoff.
 */
package app.capture;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStatement extends SharedSQLiteStatement {
    public DeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from http_capture where requestTime <= ?";
    }
}
