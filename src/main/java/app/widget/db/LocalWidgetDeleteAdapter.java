/*
 * Deletes a MyLocalWidget row keyed only on the entity's id. handleMultiple runs it once per
 * entity and adds up the rows removed, so an id with no row adds 0.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetStyleData;

public final class LocalWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<WidgetStyleData> {
    public LocalWidgetDeleteAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `MyLocalWidget` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, WidgetStyleData value) {
        stmt.bindLong(1, value.id);
    }
}
