/*
 * Binds a BirthWidgetDbData into the update statement that BirthWidgetDaoImpl.update runs once per
 * entity.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.BirthWidgetDbData;

public final class BirthWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<BirthWidgetDbData> {
    public BirthWidgetUpdateAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Every column is rewritten, including id, and the row is chosen by id; an entity whose id
        // matches no row changes nothing and adds 0 to the count.
        return "UPDATE OR ABORT `BirthWidgetDbData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`selectedStyle` = ?,`selectedTheme` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final BirthWidgetDbData value) {
        stmt.bindLong(1, value.widgetId);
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
        stmt.bindLong(5, value.selectedStyle);
        stmt.bindLong(6, value.selectedTheme);
        // The seventh argument fills the WHERE clause with the same widgetId as the first, so the
        // id is set to its own value.
        stmt.bindLong(7, value.widgetId);
    }
}
