/*
 * Gives the DesktopWidget table its data access on a Room database: inserting one row, deleting or
 * updating a batch, deleting by appWidgetId, three lookups that return one row and one that
 * returns a list. Each write checks that it is not inside a suspending transaction, then opens a
 * transaction and runs one of the statement helpers built in the constructor. It marks the
 * transaction successful only after the helper returns and ends it in finally, so an exception
 * rolls the change back. Each read binds its arguments to a pooled RoomSQLiteQuery and maps
 * columns by name into WidgetSetting. It then closes the cursor and releases the query in finally.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WidgetSetting;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DesktopWidgetDaoImpl implements DesktopWidgetDao {
  // The database that every helper and query runs on; it also owns the transactions opened by the
  // write methods.
  public final RoomDatabase __db;

  public final DesktopWidgetInsertionAdapter __insertionAdapterOfDesktopWidget;

  public final DesktopWidgetDeletionAdapter __deletionAdapterOfDesktopWidget;

  public final DesktopWidgetUpdateAdapter __updateAdapterOfDesktopWidget;

  // A shared delete statement whose acquire and release calls must pair, so that later calls can
  // reuse the compiled statement.
  public final DesktopWidgetDeleteStatement __preparedStmtOfDeleteByAppWidgetId;

  // Builds every helper once against the database passed in, so the methods below share them
  // instead of making statements on each call.
  public DesktopWidgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDesktopWidget = new DesktopWidgetInsertionAdapter(__db);
    this.__deletionAdapterOfDesktopWidget = new DesktopWidgetDeletionAdapter(__db);
    this.__updateAdapterOfDesktopWidget = new DesktopWidgetUpdateAdapter(__db);
    this.__preparedStmtOfDeleteByAppWidgetId = new DesktopWidgetDeleteStatement(__db);
  }

  @Override
  public long insert(final WidgetSetting desktopWidget) {
    // Fails at once when the caller is inside a coroutine-based suspending transaction, which this
    // blocking call must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. The insert SQL turns an id of 0 into NULL, so an entity with id 0
      // gets an id chosen by SQLite, while any other id is stored as given.
      final long _result = __insertionAdapterOfDesktopWidget.insertAndReturnId(desktopWidget);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path; if setTransactionSuccessful was not reached because the insert threw,
      // ending the transaction rolls it back.
      __db.endTransaction();
    }
  }

  // Deletes each given entity by its id in one transaction and returns the sum of rows removed. An
  // id with no stored row adds 0, and an empty array returns 0.
  @Override
  public int delete(final WidgetSetting... desktopWidget) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfDesktopWidget.handleMultiple(desktopWidget);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of each row whose id equals the entity's id, in one transaction. The
  // result is the sum of changed rows, so three entities of which one has no stored row return 2.
  @Override
  public int update(final WidgetSetting... desktopWidget) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfDesktopWidget.handleMultiple(desktopWidget);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row with the given appWidgetId and returns the count, which can be 0 or more
  // than 1 because nothing here limits the matches.
  @Override
  public final int deleteByAppWidgetId(final int appWidgetId) {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is acquired before the transaction and released in finally after the
    // transaction ends, so it goes back to the shared helper even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByAppWidgetId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, appWidgetId);
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByAppWidgetId.release(_stmt);
    }
  }

  // Returns a WidgetSetting built from the first row whose appWidgetId matches, or null when none
  // does; any further matching rows are ignored.
  @Override
  public final WidgetSetting findByAppWidgetId(final int appWidgetId) {
    final String _sql = "SELECT * FROM DesktopWidget where appWidgetId = ?";
    // Takes a pooled query sized for one bind argument; the finally block releases it back to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, appWidgetId);
    __db.assertNotSuspendingTransaction();
    // Reads through the live cursor without copying it and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read; a missing column
      // throws IllegalArgumentException rather than reading the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "appWidgetId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      final WidgetSetting _result;
      if(_cursor.moveToFirst()) {
        _result = new WidgetSetting();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        // The appWidgetId column goes into the entity's style field, the same field the insert and
        // update adapters bind to that column.
        _result.style = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmp;
        // SQL NULL is checked explicitly so that a null type column comes back as a Java null.
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFamily);
        }
        _result.setName(_tmp_1);
        // widgetDataId is read into sortOrder, the field the adapters write to that column.
        _result.sortOrder = _cursor.getInt(_cursorIndexOfWidgetDataId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same column mapping as findByAppWidgetId but filters on widgetDataId; it returns the
  // first match or null.
  @Override
  public final WidgetSetting findByWidgetDataId(final int widgetDataId) {
    final String _sql = "SELECT * FROM DesktopWidget where widgetDataId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, widgetDataId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "appWidgetId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      final WidgetSetting _result;
      if(_cursor.moveToFirst()) {
        _result = new WidgetSetting();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.style = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFamily);
        }
        _result.setName(_tmp_1);
        _result.sortOrder = _cursor.getInt(_cursorIndexOfWidgetDataId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches rows on both type and family. A null argument is bound as SQL NULL, and NULL = NULL is
  // not true in SQL, so null for either argument finds no row and returns null.
  @Override
  public final WidgetSetting findByTypeAndFamily(final String type, final String family) {
    final String _sql = "SELECT * FROM DesktopWidget where type = ? and family = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (family == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, family);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "appWidgetId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      final WidgetSetting _result;
      if(_cursor.moveToFirst()) {
        _result = new WidgetSetting();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.style = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _result.setType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFamily);
        }
        _result.setName(_tmp_1);
        _result.sortOrder = _cursor.getInt(_cursorIndexOfWidgetDataId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every matching row, in cursor order, as a raw ArrayList of WidgetSetting; when nothing
  // matches the list is empty, never null.
  @Override
  public final ArrayList listByTypeAndFamily(final String type, final String family) {
    final String _sql = "SELECT * FROM DesktopWidget where type = ? and family = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    _argIndex = 2;
    if (family == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, family);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppWidgetId = CursorUtil.getColumnIndexOrThrow(_cursor, "appWidgetId");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      // Sizes the list to the row count up front, so adding each row never grows it.
      final ArrayList _result = new ArrayList(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final WidgetSetting _item;
        _item = new WidgetSetting();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.style = _cursor.getInt(_cursorIndexOfAppWidgetId);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfFamily)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfFamily);
        }
        _item.setName(_tmp_1);
        _item.sortOrder = _cursor.getInt(_cursorIndexOfWidgetDataId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
