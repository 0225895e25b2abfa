/*
 * Deletes WidgetStyleDBData rows for the DAO's delete method. The DELETE matches on id alone and
 * bind fills it from getId, so no other field of the setting is read.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WatermarkSetting;

public final class WidgetStyleDeleteAdapter extends EntityDeletionOrUpdateAdapter<WatermarkSetting> {
  public WidgetStyleDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `WidgetStyleDBData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, WatermarkSetting value) {
    stmt.bindLong(1, value.getId());
  }
}
