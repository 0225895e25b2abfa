/*
 * Deletes PhotoWidgetData rows by id. Room's handleMultiple binds each entity in turn, runs this
 * DELETE and sums the rows removed; only the id field is read.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.PhotoWidgetData;

public final class PhotoWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<PhotoWidgetData> {
    public PhotoWidgetDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `PhotoWidgetData` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PhotoWidgetData value) {
        statement.bindLong(1, value.id);
    }
}
