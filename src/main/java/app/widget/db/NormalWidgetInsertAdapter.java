/*
 * Binds a NormalWidgetData into an insert that writes its id, family, type and name.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NormalWidgetData;
import io.belvinor.android.box.db.AppDb;

public final class NormalWidgetInsertAdapter extends EntityInsertionAdapter<NormalWidgetData> {
    public NormalWidgetInsertAdapter(final AppDb __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // nullif sends NULL instead of an id of 0, and OR ABORT makes an insert that conflicts on
        // a key throw instead of replacing the row.
        return "INSERT OR ABORT INTO `NormalWidgetDBData` (`id`,`family`,`type`,`name`) VALUES (nullif(?, 0),?,?,?)";
    }

    @Override
    public void bind(final SupportSQLiteStatement stmt, final NormalWidgetData value) {
        // Null strings are bound as SQL NULL, while the id is bound as a number.
        stmt.bindLong(1, value.id);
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
    }
}
