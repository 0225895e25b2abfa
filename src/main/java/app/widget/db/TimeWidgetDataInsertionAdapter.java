/*
 * Inserts one TimeWidgetData row, binding the entity's fields in the column order of the INSERT.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.TimeWidgetData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeWidgetDataInsertionAdapter extends EntityInsertionAdapter<TimeWidgetData> {
  public TimeWidgetDataInsertionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // nullif maps an id of 0 to NULL so that SQLite assigns a new id; any other id is stored as
    // given, and OR ABORT makes any constraint conflict throw.
    return "INSERT OR ABORT INTO `TimeWidgetData` (`id`,`family`,`type`,`name`,`style`,`textColor`) VALUES (nullif(?, 0),?,?,?,?,?)";
  }

  // family and name are read as fields and type through getType, and each null string is bound as
  // SQL NULL, while style and textColor are always bound as numbers.
  @Override
  public void bind(SupportSQLiteStatement stmt, TimeWidgetData value) {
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
    stmt.bindLong(5, value.style);
    stmt.bindLong(6, value.textColor);
  }
}
