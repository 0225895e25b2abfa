/*
 * Holds the reusable SQL that deletes DesktopWidget rows by appWidgetId; DesktopWidgetDaoImpl
 * binds its single placeholder and runs it.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesktopWidgetDeleteStatement extends SharedSQLiteStatement {
  public DesktopWidgetDeleteStatement(RoomDatabase db) {
    super(db);
  }

  @Override
  public String createQuery() {
    final String query = "DELETE FROM DesktopWidget WHERE appWidgetId = ?";
    return query;
  }
}
