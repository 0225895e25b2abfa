/*
 * Overwrites every column of the DesktopWidget row found by id, using the same field-to-column
 * pairing as the insert adapter.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetSetting;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesktopWidgetUpdateAdapter extends EntityDeletionOrUpdateAdapter<WidgetSetting> {
  public DesktopWidgetUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // The id appears twice, once as the new value in SET and once as the WHERE key. Both take the
    // same field, so the key is rewritten to itself.
    return "UPDATE OR ABORT `DesktopWidget` SET `id` = ?,`appWidgetId` = ?,`type` = ?,`family` = ?,`widgetDataId` = ? WHERE `id` = ?";
  }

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
    // The WHERE key is bound last, matching its place after the SET list; if no row has this id, 0
    // rows change.
    stmt.bindLong(6, value.id);
  }
}
