/*
 * Supplies the INSERT statement and binding used by CountDownEventDao2.insert. The parameters
 * follow the column list: id, eventName, eventDate, repeatMode, countMode.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.CountDownEventDbData;

public final class CountDownEventInsertAdapter extends EntityInsertionAdapter<CountDownEventDbData> {
  public CountDownEventInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif turns an eventId of 0 into NULL so SQLite assigns the key. OR ABORT makes a duplicate
    // id throw instead of replacing the row.
    return "INSERT OR ABORT INTO `CountDownEventDbData` (`id`,`eventName`,`eventDate`,`repeatMode`,`countMode`) VALUES (nullif(?, 0),?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, CountDownEventDbData entity) {
    statement.bindLong(1, entity.eventId);
    // A null string is bound as SQL NULL, since bindString rejects null.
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
  }
}
