/*
 * Supplies the DELETE statement and binding used by NucleicAcidDao2.delete. Only the id field is
 * bound, so rows are matched by id alone and the other fields are ignored.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NucleicAcidData;

public final class NucleicAcidDeleteAdapter extends EntityDeletionOrUpdateAdapter<NucleicAcidData> {
  public NucleicAcidDeleteAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM `NucleicAcidDBData` WHERE `id` = ?";
  }

  @Override
  public final void bind(SupportSQLiteStatement statement, NucleicAcidData entity) {
    statement.bindLong(1, entity.id);
  }
}
