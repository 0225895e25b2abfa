/*
 * Turns a GenshinWidgetData2 into an INSERT into GenshinWidgetDbData. createQuery gives the SQL,
 * and bind fills its eleven placeholders from the object's getters in the column order of that
 * SQL. Room's insertion adapter runs the two together.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GenshinWidgetData2;

public final class GenshinWidgetInsertAdapter extends EntityInsertionAdapter<GenshinWidgetData2> {
  public GenshinWidgetInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns one, while an id of 7 is stored as
    // 7. OR ABORT makes a constraint clash fail the statement with an exception instead of
    // replacing the row.
    return "INSERT OR ABORT INTO `GenshinWidgetDbData` (`id`,`family`,`type`,`name`,`cookie`,`dailyNote`,`fromInternational`,`tipText`,`uid`,`region`,`lastRecord`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, GenshinWidgetData2 value) {
    stmt.bindLong(1, value.getId());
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
    if (value.getName() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getName());
    }
    if (value.getCookie() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCookie());
    }
    if (value.getDailyNote() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDailyNote());
    }
    final int _tmp;
    // Booleans are written as 1 or 0, which matches the nonzero test the DAO applies when reading
    // the flag back.
    _tmp = value.getFromInternational() ? 1 : 0;
    stmt.bindLong(7, _tmp);
    if (value.getTipText() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getTipText());
    }
    if (value.getUid() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getUid());
    }
    if (value.getRegion() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getRegion());
    }
    if (value.getLastRecord() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getLastRecord());
    }
  }
}
