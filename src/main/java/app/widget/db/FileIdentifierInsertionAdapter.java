/*
 * Inserts one FileIdentifierDbData row, binding md5 and uploadMsg in that order and each as SQL
 * NULL when the field is null.
 */
package app.widget.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.FileIdentifierData;

import io.belvinor.android.box.db.AppDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileIdentifierInsertionAdapter extends EntityInsertionAdapter<FileIdentifierData> {
  public FileIdentifierInsertionAdapter(AppDb db) {
    super(db);
  }

  @Override
  public String createQuery() {
    // OR ABORT makes a constraint conflict throw and undo only this statement; with no id column
    // listed, the caller gets the row id that SQLite assigns.
    return "INSERT OR ABORT INTO `FileIdentifierDbData` (`md5`,`uploadMsg`) VALUES (?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, FileIdentifierData value) {
    if (value.md5 == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.md5);
    }
    if (value.uploadMsg == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.uploadMsg);
    }
  }
}
