/*
 * Supplies the INSERT statement and binding used by NucleicAcidDao2.insert. The parameters follow
 * the column list from id to interval.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NucleicAcidData;

public final class NucleicAcidInsertAdapter extends EntityInsertionAdapter<NucleicAcidData> {
  public NucleicAcidInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif maps an id of 0 to NULL so SQLite assigns the key. OR ABORT makes a duplicate id
    // throw instead of overwriting the row.
    return "INSERT OR ABORT INTO `NucleicAcidDBData` (`id`,`family`,`type`,`name`,`time`,`timeToReport`,`interval`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, NucleicAcidData entity) {
    statement.bindLong(1, entity.id);
    if (entity.family == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.family);
    }
    // type is read through getType(), while the other fields are read directly. A null string
    // becomes SQL NULL.
    if (entity.getType() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getType());
    }
    if (entity.name == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.name);
    }
    // The three numeric fields are bound with bindLong and have no null check.
    statement.bindLong(5, entity.time);
    statement.bindLong(6, entity.timeToReport);
    statement.bindLong(7, entity.interval);
  }
}
