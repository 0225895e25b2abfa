/*
 * Holds a reusable DELETE-by-id statement for CountDownEventDbData; a caller acquires it, binds
 * the id as parameter 1, runs it and releases it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CountDownEventDeleteStatement extends SharedSQLiteStatement {
  public CountDownEventDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM CountDownEventDbData WHERE id = ?";
    return _query;
  }
}
