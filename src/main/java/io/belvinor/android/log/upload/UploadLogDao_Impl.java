/*
 * Keeps batches of UploadLog rows in the upload_log table and reads them back by time. The
 * constructor binds an insertion adapter and a shared delete statement to the given RoomDatabase;
 * insert and delete reuse them inside a transaction, while selectSince builds a pooled query on
 * each call and maps every cursor row to a new UploadLog. Rows are kept and read by ts: delete
 * removes those before a time, and selectSince returns those after one, oldest first.
 */
package io.belvinor.android.log.upload;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.log.upload.UploadLog;
import app.log.upload.UploadLogDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of [UploadLogDao], written in the form Room's compiler gives, since the
 * build runs no annotation processor. Values are always bound as statement parameters.
 */
public final class UploadLogDao_Impl implements UploadLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UploadLog> __insertionAdapterOfUploadLog;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public UploadLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUploadLog = new EntityInsertionAdapter<UploadLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) lets an id of 0 take the next AUTOINCREMENT value.
        return "INSERT OR ABORT INTO `upload_log` (`id`,`ts`,`tag`,`level`,`content`,`error`,`extras`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UploadLog entity) {
        // A nonzero id is written as given, so under OR ABORT an id already in the table makes the
        // insert throw.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTs());
        // tag and level fill NOT NULL columns and have no null branch, unlike the three nullable
        // columns below.
        statement.bindString(3, entity.getTag());
        statement.bindString(4, entity.getLevel());
        if (entity.getContent() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getContent());
        }
        if (entity.getError() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getError());
        }
        if (entity.getExtras() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getExtras());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM upload_log WHERE ts < ?";
      }
    };
  }

  @Override
  public void insert(final List<UploadLog> logs) {
    __db.assertNotSuspendingTransaction();
    // The whole list goes in one transaction: if any row fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUploadLog.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final long before) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired on each call and released in the outer finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // Only strictly older rows go: with before = 1000, a row at ts 999 is deleted and one at ts
    // 1000 is kept.
    _stmt.bindLong(1, before);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<UploadLog> selectSince(final long since) {
    // Only strictly newer rows come back, oldest first: selectSince(1000) skips a row at ts 1000
    // and returns ts 1001 before ts 1500.
    final String _sql = "SELECT * FROM upload_log WHERE ts > ? ORDER BY ts";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, since);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and a missing column throws before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTs = CursorUtil.getColumnIndexOrThrow(_cursor, "ts");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
      final int _cursorIndexOfExtras = CursorUtil.getColumnIndexOrThrow(_cursor, "extras");
      final List<UploadLog> _result = new ArrayList<UploadLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final long _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpTs = _cursor.getLong(_cursorIndexOfTs);
        final String _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        // Nullable columns are checked with isNull first, so an SQL NULL becomes a Java null.
        final String _tmpContent = _cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent);
        final String _tmpError = _cursor.isNull(_cursorIndexOfError) ? null : _cursor.getString(_cursorIndexOfError);
        final String _tmpExtras = _cursor.isNull(_cursorIndexOfExtras) ? null : _cursor.getString(_cursorIndexOfExtras);
        _result.add(new UploadLog(_tmpId, _tmpTs, _tmpTag, _tmpLevel, _tmpContent, _tmpError, _tmpExtras));
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to RoomSQLiteQuery's pool, on success and
      // on exception alike.
      _cursor.close();
      _statement.release();
    }
  }
}
