/*
 * Holds a reusable DELETE that removes every MyLocalWidget row whose type and family equal the two
 * parameters, bound in that order; NULL parameters match no row.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LocalWidgetDeleteByTypeAndFamilyStatement extends SharedSQLiteStatement {

    public LocalWidgetDeleteByTypeAndFamilyStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM MyLocalWidget where type = ? and family = ?";
        return _query;
    }
}
