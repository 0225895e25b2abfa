package app.widget.db;

import androidx.room.SharedSQLiteStatement;

import io.belvinor.android.box.db.AppDb;

/**
 * A reusable statement deleting one PriviLorWidgetData row by id. Index 1 must be bound before
 * each run.
 */
public final class PriviLorWidgetDataDeleteStatement extends SharedSQLiteStatement {
  public PriviLorWidgetDataDeleteStatement(AppDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM PriviLorWidgetData WHERE id = ?";
  }
}
