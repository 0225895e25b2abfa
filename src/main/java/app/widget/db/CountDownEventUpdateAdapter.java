/*
 * Supplies the UPDATE statement and binding used by CountDownEventDao2.update. It rewrites all
 * five columns of the row whose id equals the entity's eventId.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.CountDownEventDbData;

public final class CountDownEventUpdateAdapter extends EntityDeletionOrUpdateAdapter<CountDownEventDbData> {
  public CountDownEventUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // id is set to the same value that the WHERE clause matches, so this statement never changes a
    // row's key.
    return "UPDATE OR ABORT `CountDownEventDbData` SET `id` = ?,`eventName` = ?,`eventDate` = ?,`repeatMode` = ?,`countMode` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, CountDownEventDbData entity) {
    statement.bindLong(1, entity.eventId);
    if (entity.eventName == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.eventName);
    }
    if (entity.eventDate == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.eventDate);
    }
    if (entity.repeatMode == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.repeatMode);
    }
    if (entity.countMode == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.countMode);
    }
    // Parameter 6 is the WHERE key. With eventId 7, parameters 1 and 6 are both 7, so only row 7
    // is matched and its id stays 7.
    statement.bindLong(6, entity.eventId);
  }
}
