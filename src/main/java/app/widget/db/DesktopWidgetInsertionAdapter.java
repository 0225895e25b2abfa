/*
 * Inserts one DesktopWidget row from a WidgetSetting, binding its fields in the column order of
 * the INSERT.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetSetting;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesktopWidgetInsertionAdapter extends EntityInsertionAdapter<WidgetSetting> {
  public DesktopWidgetInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif turns an id of 0 into NULL so that SQLite assigns a fresh id, and OR ABORT makes a
    // constraint conflict throw and undo this statement.
    return "INSERT OR ABORT INTO `DesktopWidget` (`id`,`appWidgetId`,`type`,`family`,`widgetDataId`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  // Binds style into appWidgetId, getName into family and sortOrder into widgetDataId; a null
  // string is bound as SQL NULL.
  @Override
  public void bind(SupportSQLiteStatement stmt, WidgetSetting value) {
    stmt.bindLong(1, value.id);
    stmt.bindLong(2, value.style);
    if (value.getType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getType());
    }
    if (value.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getName());
    }
    stmt.bindLong(5, value.sortOrder);
  }
}
