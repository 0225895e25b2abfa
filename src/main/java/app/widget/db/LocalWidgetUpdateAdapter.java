/*
 * Binds a WidgetStyleData into an UPDATE that overwrites every MyLocalWidget column of the row
 * with the entity's id. A null family or type is stored as NULL, and an id with no row changes
 * nothing.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetStyleData;

public final class LocalWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<WidgetStyleData> {
    public LocalWidgetUpdateAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "UPDATE OR ABORT `MyLocalWidget` SET `id` = ?,`family` = ?,`type` = ?,`widgetDataId` = ?,`widgetStyleId` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, WidgetStyleData value) {
        stmt.bindLong(1, value.id);
        if (value.getFamily() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFamily());
        }
        if (value.getType() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getType());
        }
        stmt.bindLong(4, value.textSize);
        stmt.bindLong(5, value.textColor);
        // The WHERE key is the same id as parameter 1, so the matched row keeps its id while its
        // other columns are rewritten.
        stmt.bindLong(6, value.id);
    }
}
