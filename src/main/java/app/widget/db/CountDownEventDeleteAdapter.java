/*
 * Supplies the DELETE statement and binding used by CountDownEventDao2.delete. Only eventId is
 * bound, so rows are matched by their key alone and the other fields are ignored.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.CountDownEventDbData;

public final class CountDownEventDeleteAdapter extends EntityDeletionOrUpdateAdapter<CountDownEventDbData> {
  public CountDownEventDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `CountDownEventDbData` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, CountDownEventDbData entity) {
    statement.bindLong(1, entity.eventId);
  }
}
