/*
 * Binds a BirthWidgetDbData into the insert statement that BirthWidgetDaoImpl.insert runs.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.BirthWidgetDbData;

public final class BirthWidgetInsertAdapter extends EntityInsertionAdapter<BirthWidgetDbData> {
    public BirthWidgetInsertAdapter(final RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif sends NULL instead of a widgetId of 0, and OR ABORT makes a key conflict throw
        // instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `BirthWidgetDbData` (`id`,`family`,`type`,`name`,`selectedStyle`,`selectedTheme`) VALUES (nullif(?, 0),?,?,?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final BirthWidgetDbData value) {
        // Indexes 1 to 6 follow the column list above; null strings are bound as SQL NULL, and the
        // ints are bound directly as numbers.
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
    }
}
