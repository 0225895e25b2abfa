/*
 * Deletes the DesktopWidget row keyed by each entity's id; bind fills the single placeholder from
 * id alone, so every other field is ignored.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetSetting;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesktopWidgetDeletionAdapter extends EntityDeletionOrUpdateAdapter<WidgetSetting> {
  public DesktopWidgetDeletionAdapter(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `DesktopWidget` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, WidgetSetting value) {
    stmt.bindLong(1, value.id);
  }
}
