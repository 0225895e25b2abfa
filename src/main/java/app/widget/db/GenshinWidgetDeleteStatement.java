/*
 * Shared, reusable DELETE by id on GenshinWidgetDbData; argument 1 is the id of the row to delete.
 */
package app.widget.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class GenshinWidgetDeleteStatement extends SharedSQLiteStatement {
  public GenshinWidgetDeleteStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM GenshinWidgetDbData WHERE id = ?";
  }
}
