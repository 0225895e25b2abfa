/*
 * Reads and writes GenshinWidgetData2 rows in the GenshinWidgetDbData table through Room. The
 * constructor builds an insert, a delete and an update adapter over one database. The insert,
 * delete and update methods each hand their arguments to one of those adapters inside a
 * transaction of their own, and return the adapter's row id or row count. findById runs its own
 * SELECT and maps the first row back into an object. All four public methods check that they are
 * not inside a suspending Room transaction before they query or open a transaction.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.GenshinWidgetData2;

public final class GenshinWidgetDaoImpl implements GenshinWidgetDao {
  public final RoomDatabase __db;

  public final GenshinWidgetInsertAdapter __insertionAdapterOfGenshinWidgetData2;

  public final GenshinWidgetDeleteAdapter __deletionAdapterOfGenshinWidgetData2;

  public final GenshinWidgetUpdateAdapter __updateAdapterOfGenshinWidgetData2;

  public GenshinWidgetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGenshinWidgetData2 = new GenshinWidgetInsertAdapter(__db);
    this.__deletionAdapterOfGenshinWidgetData2 = new GenshinWidgetDeleteAdapter(__db);
    this.__updateAdapterOfGenshinWidgetData2 = new GenshinWidgetUpdateAdapter(__db);
    new GenshinWidgetDeleteStatement(__db);
  }

  /**
   * Returns the row id SQLite gave the new row; an id of 0 lets the database choose it, through
   * the insert adapter's nullif. If the insert throws, for example on a constraint clash,
   * setTransactionSuccessful is skipped and endTransaction rolls the work back.
   */
  @Override
  public long insert(final GenshinWidgetData2 data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfGenshinWidgetData2.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by id alone and returns how many rows were removed: three objects of which one has no
   * row give 2, and an empty array gives 0. If any deletion throws, none of them is committed.
   */
  @Override
  public int delete(final GenshinWidgetData2... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfGenshinWidgetData2.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Matches each object by id and overwrites every column. An object whose id has no row adds 0 to
   * the count, and all objects commit together or not at all.
   */
  @Override
  public int update(final GenshinWidgetData2... data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfGenshinWidgetData2.handleMultiple(data);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row with that id, or null when none exists.
   */
  @Override
  public GenshinWidgetData2 findById(final int id) {
    final String _sql = "SELECT * FROM GenshinWidgetDbData where id = ?";
    // Pooled query with one argument slot; the finally block releases it after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order under SELECT * does not matter; a missing column
      // throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "cookie");
      final int _cursorIndexOfDailyNote = CursorUtil.getColumnIndexOrThrow(_cursor, "dailyNote");
      final int _cursorIndexOfFromInternational = CursorUtil.getColumnIndexOrThrow(_cursor, "fromInternational");
      final int _cursorIndexOfTipText = CursorUtil.getColumnIndexOrThrow(_cursor, "tipText");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfLastRecord = CursorUtil.getColumnIndexOrThrow(_cursor, "lastRecord");
      final GenshinWidgetData2 _result;
      // An empty result makes moveToFirst false, which gives the null return; rows after the first
      // are not read.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpFamily;
        // NULL is tested first because what getString does with a NULL cell is left to the cursor
        // implementation.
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
        final String _tmpCookie;
        if (_cursor.isNull(_cursorIndexOfCookie)) {
          _tmpCookie = null;
        } else {
          _tmpCookie = _cursor.getString(_cursorIndexOfCookie);
        }
        final String _tmpDailyNote;
        if (_cursor.isNull(_cursorIndexOfDailyNote)) {
          _tmpDailyNote = null;
        } else {
          _tmpDailyNote = _cursor.getString(_cursorIndexOfDailyNote);
        }
        final boolean _tmpFromInternational;
        final int _tmp;
        // The flag is stored as an integer and any nonzero value reads as true: 1 or 2 give true,
        // 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfFromInternational);
        _tmpFromInternational = _tmp != 0;
        final String _tmpTipText;
        if (_cursor.isNull(_cursorIndexOfTipText)) {
          _tmpTipText = null;
        } else {
          _tmpTipText = _cursor.getString(_cursorIndexOfTipText);
        }
        final String _tmpUid;
        if (_cursor.isNull(_cursorIndexOfUid)) {
          _tmpUid = null;
        } else {
          _tmpUid = _cursor.getString(_cursorIndexOfUid);
        }
        final String _tmpRegion;
        if (_cursor.isNull(_cursorIndexOfRegion)) {
          _tmpRegion = null;
        } else {
          _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
        }
        final String _tmpLastRecord;
        if (_cursor.isNull(_cursorIndexOfLastRecord)) {
          _tmpLastRecord = null;
        } else {
          _tmpLastRecord = _cursor.getString(_cursorIndexOfLastRecord);
        }
        // The constructor takes the columns in table order.
        _result = new GenshinWidgetData2(_tmpId,_tmpFamily,_tmpType,_tmpName,_tmpCookie,_tmpDailyNote,_tmpFromInternational,_tmpTipText,_tmpUid,_tmpRegion,_tmpLastRecord);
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
