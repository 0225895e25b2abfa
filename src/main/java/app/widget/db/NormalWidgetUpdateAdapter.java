/*
 * Binds a NormalWidgetData into an update that rewrites the id, family, type and name of the row
 * with the same id.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NormalWidgetData;
import io.belvinor.android.box.db.AppDb;

public final class NormalWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<NormalWidgetData> {
    public NormalWidgetUpdateAdapter(final AppDb __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `NormalWidgetDBData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final NormalWidgetData value) {
        stmt.bindLong(1, value.id);
        if (value.family == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.family);
        }
        if (value.getType() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getType());
        }
        if (value.name == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.name);
        }
        // Argument 5 repeats the id for the WHERE clause, so the id column is set to its own
        // value, and an id with no row changes nothing.
        stmt.bindLong(5, value.id);
    }
}
