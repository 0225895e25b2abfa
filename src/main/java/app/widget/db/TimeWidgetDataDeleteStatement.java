/*
 * Holds reusable SQL that deletes a TimeWidgetData row by id; a caller acquires it, binds the id
 * to the single placeholder, runs it and releases it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeWidgetDataDeleteStatement extends SharedSQLiteStatement {
  public TimeWidgetDataDeleteStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM TimeWidgetData WHERE id = ?";
    return query;
  }
}
