/*
 * Gives blocking and observable access to the TimeWidgetData table on a Room database. Insert,
 * batch delete and batch update each run their statement helper inside one transaction that is
 * marked successful only after the helper returns, so an exception rolls the change back. findById
 * reads one row at once. observeById hands the same query to the invalidation tracker, which runs
 * it again whenever TimeWidgetData changes while the LiveData is observed. Both map columns by
 * name into TimeWidgetData through its six-argument constructor.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.TimeWidgetData;

import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimeWidgetDataDaoImpl implements TimeWidgetDao {
  // The database shared by the three helpers, the queries and the invalidation tracker used by
  // observeById.
  public final RoomDatabase __db;

  public final TimeWidgetDataInsertionAdapter __insertionAdapterOfTimeWidgetData;

  public final TimeWidgetDataDeletionAdapter __deletionAdapterOfTimeWidgetData;

  public final TimeWidgetDataUpdateAdapter __updateAdapterOfTimeWidgetData;

  // Builds the insert, delete and update helpers once, so every call reuses them.
  public TimeWidgetDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimeWidgetData = new TimeWidgetDataInsertionAdapter(__db);
    this.__deletionAdapterOfTimeWidgetData = new TimeWidgetDataDeletionAdapter(__db);
    this.__updateAdapterOfTimeWidgetData = new TimeWidgetDataUpdateAdapter(__db);
    // The shared delete statement is created but never kept or used
    new TimeWidgetDataDeleteStatement(__db);
  }

  // Returns the new row id; an entity with id 0 gets an id chosen by SQLite because the adapter's
  // SQL turns 0 into NULL.
  @Override
  public long insert(final TimeWidgetData timeWidgetData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfTimeWidgetData.insertAndReturnId(timeWidgetData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by id in one transaction and returns the total removed, so two entities of which only
  // one is stored return 1.
  @Override
  public int delete(final TimeWidgetData... timeWidgetDatas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfTimeWidgetData.handleMultiple(timeWidgetDatas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites all columns of each row matched by id and returns the summed count of changed rows.
  @Override
  public int update(final TimeWidgetData... timeWidgetDatas) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfTimeWidgetData.handleMultiple(timeWidgetDatas);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns the first row with this id, or null when there is none.
  @Override
  public final TimeWidgetData findById(final int id) {
    final String _sql = "SELECT * FROM TimeWidgetData where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions by name once, before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
      final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
      final TimeWidgetData _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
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
        final int _tmpStyle;
        _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
        final int _tmpTextColor;
        _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
        // Values go into locals first because TimeWidgetData is built in one constructor call, in
        // the order id, family, type, name, style, textColor.
        _result = new TimeWidgetData(_tmpId, _tmpFamily, _tmpType, _tmpName, _tmpStyle, _tmpTextColor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns LiveData that runs the query on Room's query executor when it becomes active, and
  // again after each write that touches TimeWidgetData. It emits null when no row has the id.
  @Override
  public final LiveData<TimeWidgetData> observeById(final int id) {
    final String _sql = "SELECT * FROM TimeWidgetData where id = ?";
    // The query is acquired once and reused for every rerun, so it cannot be released after one
    // read; only finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The table list tells the tracker which writes trigger a rerun, and false marks the query as
    // not needing a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TimeWidgetData"}, false, new Callable<TimeWidgetData>() {
      @Override
      public TimeWidgetData call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, leaving the shared query bound
        // for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "textColor");
          final TimeWidgetData _result;
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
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
            final int _tmpStyle;
            _tmpStyle = _cursor.getInt(_cursorIndexOfStyle);
            final int _tmpTextColor;
            _tmpTextColor = _cursor.getInt(_cursorIndexOfTextColor);
            _result = new TimeWidgetData(_tmpId, _tmpFamily, _tmpType, _tmpName, _tmpStyle, _tmpTextColor);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query when the callable is garbage collected, which can happen only
      // once the LiveData holding it is no longer reachable.
      @Override
      public final void finalize() {
        _statement.release();
      }
    });
  }
}
