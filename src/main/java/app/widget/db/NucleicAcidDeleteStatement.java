/*
 * Holds a reusable DELETE-by-id statement for NucleicAcidDBData; a caller acquires it, binds the
 * id as parameter 1, runs it and releases it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class NucleicAcidDeleteStatement extends SharedSQLiteStatement {
  public NucleicAcidDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM NucleicAcidDBData WHERE id = ?";
    return _query;
  }
}
