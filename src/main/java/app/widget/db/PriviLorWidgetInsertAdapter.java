/*
 * Builds and fills the INSERT statement that writes one PriviLorWidgetData row; Room compiles the
 * query once and calls bind for each entity before executing it.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.PriviLorWidgetData;
import io.belvinor.android.box.db.AppDb;

/**
 * Insert statement for PriviLorWidgetData. bind indexes 1 to 5 follow the column list in
 * createQuery.
 */
public final class PriviLorWidgetInsertAdapter extends EntityInsertionAdapter<PriviLorWidgetData> {
    public PriviLorWidgetInsertAdapter(AppDb priviLorWidgetDb) {
        super(priviLorWidgetDb);
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid when id is an INTEGER
        // PRIMARY KEY; any other id is stored as given, and OR ABORT makes a clash with an
        // existing id throw instead of replacing the row.
        return "INSERT OR ABORT INTO `PriviLorWidgetData` (`id`,`family`,`type`,`name`,`pattern`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, PriviLorWidgetData priviLorWidgetData) {
        supportSQLiteStatement.bindLong(1, (long) priviLorWidgetData.id);
        // Each nullable string column binds NULL explicitly, since bindString does not accept a
        // null value.
        if (priviLorWidgetData.family == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, priviLorWidgetData.family);
        }
        if (priviLorWidgetData.getType() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, priviLorWidgetData.getType());
        }
        if (priviLorWidgetData.name == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, priviLorWidgetData.name);
        }
        if (priviLorWidgetData.pattern == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, priviLorWidgetData.pattern);
        }
    }
}
