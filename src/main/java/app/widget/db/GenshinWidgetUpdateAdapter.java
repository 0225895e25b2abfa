/*
 * Builds the UPDATE that the DAO's update method runs once per object. bind writes all eleven
 * columns from the object, then uses the id again to pick the row.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GenshinWidgetData2;

public final class GenshinWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<GenshinWidgetData2> {
  public GenshinWidgetUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // id is both set and matched from the same getter, so a row keeps its id. An object whose id
    // matches no row changes nothing and counts 0. OR ABORT fails the statement on a constraint
    // clash.
    return "UPDATE OR ABORT `GenshinWidgetDbData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`cookie` = ?,`dailyNote` = ?,`fromInternational` = ?,`tipText` = ?,`uid` = ?,`region` = ?,`lastRecord` = ? WHERE `id` = ?";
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
    // Placeholder 12 feeds the WHERE clause; it must stay the last bind and carry the same id as
    // placeholder 1.
    stmt.bindLong(12, value.getId());
  }
}
