/*
 * Supplies Room with a one-parameter DELETE statement for PriviLorWidgetData, which runs once for
 * each entity a caller deletes through the AppDb-backed adapter.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.PriviLorWidgetData;
import io.belvinor.android.box.db.AppDb;

/**
 * Deletes PriviLorWidgetData rows by id only. Other fields of the passed object are not compared.
 */
public final class PriviLorWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<PriviLorWidgetData> {
    public PriviLorWidgetDeleteAdapter(AppDb priviLorWidgetDb) {
        super(priviLorWidgetDb);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `PriviLorWidgetData` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PriviLorWidgetData priviLorWidgetData) {
        // Index 1 fills the only placeholder, in the WHERE clause; the int id is widened to long
        // because SQLite binds integers as 64-bit values.
        supportSQLiteStatement.bindLong(1, (long) priviLorWidgetData.id);
    }
}
