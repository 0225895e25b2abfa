/*
 * Deletes CountDownWidgetDbData rows by id. Room's handleMultiple binds each entity and runs this
 * DELETE, adding up the rows removed. Only widgetId is bound, so the other fields need not match
 * the stored row.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.CountDownWidgetDbData;

public final class CountDownWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<CountDownWidgetDbData> {
    public CountDownWidgetDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `CountDownWidgetDbData` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CountDownWidgetDbData value) {
        statement.bindLong(1, value.widgetId);
    }
}
