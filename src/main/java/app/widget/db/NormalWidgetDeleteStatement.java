/*
 * Holds a reusable delete-by-id statement for NormalWidgetDBData; its single placeholder must be
 * bound with the id before each run.
 */
package app.widget.db;

import androidx.room.SharedSQLiteStatement;

import io.belvinor.android.box.db.AppDb;

public final class NormalWidgetDeleteStatement extends SharedSQLiteStatement {
    public NormalWidgetDeleteStatement(final AppDb __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM NormalWidgetDBData WHERE id = ?";
        return _query;
    }
}
