/*
 * Deletes the TimeWidgetData row keyed by each entity's id. bind reads only the id, so two
 * entities with equal ids target the same row and the second deletes nothing.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.TimeWidgetData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeWidgetDataDeletionAdapter extends EntityDeletionOrUpdateAdapter<TimeWidgetData> {
  public TimeWidgetDataDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `TimeWidgetData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TimeWidgetData value) {
    stmt.bindLong(1, value.id);
  }
}
