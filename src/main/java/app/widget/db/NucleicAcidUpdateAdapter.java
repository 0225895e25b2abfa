/*
 * Supplies the UPDATE statement and binding used by NucleicAcidDao2.update. It rewrites all seven
 * columns of the row whose id equals the entity's id.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NucleicAcidData;

public final class NucleicAcidUpdateAdapter extends EntityDeletionOrUpdateAdapter<NucleicAcidData> {
  public NucleicAcidUpdateAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // id is assigned the same value that the WHERE clause matches, so this statement never changes
    // a row's key.
    return "UPDATE OR ABORT `NucleicAcidDBData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`time` = ?,`timeToReport` = ?,`interval` = ? WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, NucleicAcidData entity) {
    statement.bindLong(1, entity.id);
    if (entity.family == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.family);
    }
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
    statement.bindLong(5, entity.time);
    statement.bindLong(6, entity.timeToReport);
    statement.bindLong(7, entity.interval);
    // Parameter 8 is the WHERE key. With id 12, parameters 1 and 8 are both 12, so row 12 is
    // rewritten in place, and an entity with no row changes nothing.
    statement.bindLong(8, entity.id);
  }
}
