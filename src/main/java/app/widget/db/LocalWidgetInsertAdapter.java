/*
 * Binds a WidgetStyleData into an INSERT on MyLocalWidget. nullif turns an id of 0 into NULL so
 * SQLite can choose the id, a null family or type binds NULL, and OR ABORT makes a duplicate id
 * throw.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetStyleData;

public final class LocalWidgetInsertAdapter extends EntityInsertionAdapter<WidgetStyleData> {
    public LocalWidgetInsertAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "INSERT OR ABORT INTO `MyLocalWidget` (`id`,`family`,`type`,`widgetDataId`,`widgetStyleId`) VALUES (nullif(?, 0),?,?,?,?)";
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
        // Parameters 4 and 5 follow the column order, so textSize fills widgetDataId and textColor
        // fills widgetStyleId, which is how LocalWidgetDao reads them back.
        stmt.bindLong(4, value.textSize);
        stmt.bindLong(5, value.textColor);
    }
}
