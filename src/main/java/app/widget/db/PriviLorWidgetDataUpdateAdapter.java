/*
 * bind fills the six placeholders of the UPDATE in order. First come the five column values, then
 * the id again for the WHERE clause, so the row's id is written back unchanged.
 */
package app.widget.db;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.PriviLorWidgetData;
import io.belvinor.android.box.db.AppDb;

/**
 * Writes every column of a PriviLorWidgetData row, matched by id. Null strings are stored as SQL
 * NULL rather than skipped.
 */
public final class PriviLorWidgetDataUpdateAdapter extends EntityDeletionOrUpdateAdapter<PriviLorWidgetData> {
  public PriviLorWidgetDataUpdateAdapter(AppDb database) {
    super(database);
  }

  @Override
  public String createQuery() {
    // OR ABORT turns a constraint clash into an exception for the statement, and an id with no row
    // updates 0 rows.
    return "UPDATE OR ABORT `PriviLorWidgetData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`pattern` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, PriviLorWidgetData value) {
    stmt.bindLong(1, value.id);
    if (value.family == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.family);
    }
    // type is the one value read through a getter; the other columns come straight from fields.
    if (value.getType() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getType());
    }
    if (value.name == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.name);
    }
    if (value.pattern == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.pattern);
    }
    stmt.bindLong(6, value.id);
  }
}
