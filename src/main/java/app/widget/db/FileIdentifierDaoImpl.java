/*
 * Stores and looks up FileIdentifierDbData rows made of md5 text and an uploadMsg string. The
 * entity insert runs in its own transaction through the insertion adapter built in the
 * constructor. The two-string insert passes this instance to the interface's default method.
 * findByMd5 reads at most one row and builds a FileIdentifierData through its two-argument
 * constructor.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.FileIdentifierData;

import io.belvinor.android.box.db.AppDb;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileIdentifierDaoImpl implements FileIdentifierDao {
  // Holds the database as a plain RoomDatabase even though the constructor takes the app's own
  // database subclass.
  public final RoomDatabase __db;

  public final FileIdentifierInsertionAdapter __insertionAdapterOfFileIdentifierData;

  public FileIdentifierDaoImpl(AppDb __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileIdentifierData = new FileIdentifierInsertionAdapter(__db);
  }

  // Returns the new row id. A constraint conflict makes OR ABORT throw, and because
  // setTransactionSuccessful is then skipped, the transaction rolls back.
  @Override
  public long insert(final FileIdentifierData fileIdentifierData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfFileIdentifierData.insertAndReturnId(fileIdentifierData);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(String md5, String uploadMsg) {
    // Delegates to the interface's default implementation
    return FileIdentifierDao.DefaultImpls.insert(this, md5, uploadMsg);
  }

  // Returns the first row whose md5 equals the argument, or null when there is none.
  @Override
  public final FileIdentifierData findByMd5(final String md5) {
    final String _sql = "SELECT * FROM FileIdentifierDbData where md5 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, md5);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up column positions by name, so the result does not depend on the column order in
      // the table.
      final int _cursorIndexOfMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "md5");
      final int _cursorIndexOfUploadMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadMsg");
      final FileIdentifierData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpMd5;
        if (_cursor.isNull(_cursorIndexOfMd5)) {
          _tmpMd5 = null;
        } else {
          _tmpMd5 = _cursor.getString(_cursorIndexOfMd5);
        }
        final String _tmpUploadMsg;
        if (_cursor.isNull(_cursorIndexOfUploadMsg)) {
          _tmpUploadMsg = null;
        } else {
          _tmpUploadMsg = _cursor.getString(_cursorIndexOfUploadMsg);
        }
        // Values are read into locals first because the object is built in one constructor call
        // rather than by setting its fields.
        _result = new FileIdentifierData(_tmpMd5, _tmpUploadMsg);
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
