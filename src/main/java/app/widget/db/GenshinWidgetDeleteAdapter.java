/*
 * Room delete adapter for GenshinWidgetDbData. createQuery supplies a DELETE matched on id, and
 * bind fills its single placeholder from getId, so no other field of the object affects which row
 * is removed.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.GenshinWidgetData2;

public final class GenshinWidgetDeleteAdapter extends EntityDeletionOrUpdateAdapter<GenshinWidgetData2> {
  public GenshinWidgetDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `GenshinWidgetDbData` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, GenshinWidgetData2 value) {
    stmt.bindLong(1, value.getId());
  }
}
