/*
 * Deletes NormalWidgetDBData rows by id. Only the entity's id is bound, so its other fields do not
 * affect which row is removed.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NormalWidgetData;
import io.belvinor.android.box.db.AppDb;

public final class NormalWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<NormalWidgetData> {
    public NormalWidgetDeleteAdapter(final AppDb __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `NormalWidgetDBData` WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final NormalWidgetData value) {
        // An id with no matching row deletes nothing and adds 0 to the count.
        stmt.bindLong(1, value.id);
    }
}
