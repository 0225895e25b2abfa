/*
 * Rewrites all six columns of the TimeWidgetData row whose id matches the entity, using the insert
 * adapter's column order.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.TimeWidgetData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeWidgetDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<TimeWidgetData> {
  public TimeWidgetDataUpdateAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // There are seven placeholders, the six SET values and then the WHERE id; both id slots take
    // value.id, so the key is rewritten to itself.
    return "UPDATE OR ABORT `TimeWidgetData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`style` = ?,`textColor` = ? WHERE `id` = ?";
  }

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
    // The WHERE key is bound last to match its place after the SET list; if no row has this id, 0
    // rows change and the DAO's total does not grow.
    stmt.bindLong(7, value.id);
  }
}
