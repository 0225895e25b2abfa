/*
 * Reads and writes BirthWidgetDbData rows through one RoomDatabase. The two adapters built in the
 * constructor hold the insert and update SQL and its argument binding. insert and update each wrap
 * one adapter call in a transaction that commits only if that call returns. findById runs a pooled
 * one-argument query and maps at most one row back into a BirthWidgetDbData.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.BirthWidgetDbData;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BirthWidgetDaoImpl implements BirthWidgetDao {
  public final RoomDatabase __db;

  public final BirthWidgetInsertAdapter __insertAdapterOfBirthWidgetDbData;

  public final BirthWidgetUpdateAdapter __updateAdapterOfBirthWidgetDbData;

  public BirthWidgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfBirthWidgetDbData = new BirthWidgetInsertAdapter(__db);
    this.__updateAdapterOfBirthWidgetDbData = new BirthWidgetUpdateAdapter(__db);
  }

  @Override
  public long insert(BirthWidgetDbData birthWidgetData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertAdapterOfBirthWidgetDbData.insertAndReturnId(birthWidgetData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(BirthWidgetDbData... birthWidgetData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = __updateAdapterOfBirthWidgetDbData.handleMultiple(birthWidgetData);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BirthWidgetDbData findById(int id) {
    final String _sql = "SELECT * FROM BirthWidgetDbData where id = ?";
    // The query is taken from Room's shared pool, so it has to be released in the finally block
    // once the cursor is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so SELECT * works in any column order; a missing column
      // throws instead of being read from the wrong place.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSelectedStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedStyle");
      final int _cursorIndexOfSelectedTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedTheme");
      final BirthWidgetDbData _result;
      // Only the first row is read; when no row has this id the method returns null rather than
      // throwing.
      if (_cursor.moveToFirst()) {
        final int _tmpWidgetId;
        _tmpWidgetId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFamily;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmpFamily = null;
        } else {
          _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpSelectedStyle;
        _tmpSelectedStyle = _cursor.getInt(_cursorIndexOfSelectedStyle);
        final int _tmpSelectedTheme;
        _tmpSelectedTheme = _cursor.getInt(_cursorIndexOfSelectedTheme);
        _result = new BirthWidgetDbData(_tmpWidgetId,_tmpFamily,_tmpType,_tmpName,_tmpSelectedStyle,_tmpSelectedTheme);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
