/*
 * Stores BluetoothAnimationDbData rows in a RoomDatabase and finds them by address. insert, update
 * and delete each pass their entities to one of the three adapters built in the constructor,
 * wrapping that call in a transaction. findByAddress and getAll run pooled read queries and turn
 * cursor rows back into entities. Both read paths map the same eleven columns in the same order,
 * findByAddress by column name and getAll by fixed position. A new column therefore has to be
 * added to both read paths and to the insert and update bindings.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.BluetoothAnimationDbData;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BluetoothAnimationDaoImpl implements BluetoothAnimationDao {
  // Shared with the three adapters, so their statements run inside the transactions this class
  // opens.
  public final RoomDatabase db;

  public final BluetoothAnimationInsertAdapter insertAdapter;

  public final BluetoothAnimationUpdateAdapter updateAdapter;

  public final BluetoothAnimationDeleteAdapter deleteAdapter;

  public BluetoothAnimationDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertAdapter = new BluetoothAnimationInsertAdapter(database);
    this.updateAdapter = new BluetoothAnimationUpdateAdapter(database);
    this.deleteAdapter = new BluetoothAnimationDeleteAdapter(database);
  }

  @Override
  public long insert(BluetoothAnimationDbData animationData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(animationData);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int update(BluetoothAnimationDbData... animationData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = updateAdapter.handleMultiple(animationData);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public int delete(BluetoothAnimationDbData... animationData) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      int _total = deleteAdapter.handleMultiple(animationData);
      db.setTransactionSuccessful();
      return _total;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public BluetoothAnimationDbData findByAddress(String address) {
    final String _sql = "SELECT * FROM BluetoothAnimationDbData where address = ?";
    // The statement is borrowed from Room's query pool and must be released after the cursor
    // closes, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor, so it stays open on the database
    // until it is closed below.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Looking columns up by name lets this work with SELECT * in any column order; a missing
      // column throws.
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceName");
      final int _cursorIndexOfVideoPath = CursorUtil.getColumnIndexOrThrow(_cursor, "videoPath");
      final int _cursorIndexOfCustomDeviceName = CursorUtil.getColumnIndexOrThrow(_cursor, "customDeviceName");
      final int _cursorIndexOfIsEnhancedModeEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnhancedModeEnable");
      final int _cursorIndexOfWindowType = CursorUtil.getColumnIndexOrThrow(_cursor, "windowType");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final int _cursorIndexOfAudioPath = CursorUtil.getColumnIndexOrThrow(_cursor, "audioPath");
      final int _cursorIndexOfMusicApp = CursorUtil.getColumnIndexOrThrow(_cursor, "musicApp");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "theme");
      final int _cursorIndexOfDismissDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "dismissDelay");
      final BluetoothAnimationDbData _result;
      // Only the first row is read, even if more than one row shares the address.
      if (_cursor.moveToFirst()) {
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(_cursorIndexOfDeviceName)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(_cursorIndexOfDeviceName);
        }
        final String _tmpVideoPath;
        if (_cursor.isNull(_cursorIndexOfVideoPath)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(_cursorIndexOfVideoPath);
        }
        final String _tmpCustomDeviceName;
        if (_cursor.isNull(_cursorIndexOfCustomDeviceName)) {
          _tmpCustomDeviceName = null;
        } else {
          _tmpCustomDeviceName = _cursor.getString(_cursorIndexOfCustomDeviceName);
        }
        final boolean _tmpIsEnhancedModeEnable;
        // The flag is kept as an integer: any non-zero value reads as true, so 1 gives true and 0
        // gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsEnhancedModeEnable);
        _tmpIsEnhancedModeEnable = _tmp != 0;
        final String _tmpWindowType;
        if (_cursor.isNull(_cursorIndexOfWindowType)) {
          _tmpWindowType = null;
        } else {
          _tmpWindowType = _cursor.getString(_cursorIndexOfWindowType);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
        final String _tmpAudioPath;
        if (_cursor.isNull(_cursorIndexOfAudioPath)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(_cursorIndexOfAudioPath);
        }
        final String _tmpMusicApp;
        if (_cursor.isNull(_cursorIndexOfMusicApp)) {
          _tmpMusicApp = null;
        } else {
          _tmpMusicApp = _cursor.getString(_cursorIndexOfMusicApp);
        }
        final String _tmpTheme;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(_cursorIndexOfTheme);
        }
        final int _tmpDismissDelay;
        _tmpDismissDelay = _cursor.getInt(_cursorIndexOfDismissDelay);
        // The constructor takes the columns in table order. Keep both read paths in step with it.
        _result = new BluetoothAnimationDbData(_tmpAddress,_tmpDeviceName,_tmpVideoPath,_tmpCustomDeviceName,_tmpIsEnhancedModeEnable,_tmpWindowType,_tmpImagePath,_tmpAudioPath,_tmpMusicApp,_tmpTheme,_tmpDismissDelay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ArrayList<BluetoothAnimationDbData> getAll() {
    // The columns are listed with aliases in a fixed order because the loop below reads them by
    // position 0 to 10; reordering this list would shift every value into the wrong field.
    final String _sql = "SELECT `BluetoothAnimationDbData`.`address` AS `address`, `BluetoothAnimationDbData`.`deviceName` AS `deviceName`, `BluetoothAnimationDbData`.`videoPath` AS `videoPath`, `BluetoothAnimationDbData`.`customDeviceName` AS `customDeviceName`, `BluetoothAnimationDbData`.`isEnhancedModeEnable` AS `isEnhancedModeEnable`, `BluetoothAnimationDbData`.`windowType` AS `windowType`, `BluetoothAnimationDbData`.`imagePath` AS `imagePath`, `BluetoothAnimationDbData`.`audioPath` AS `audioPath`, `BluetoothAnimationDbData`.`musicApp` AS `musicApp`, `BluetoothAnimationDbData`.`theme` AS `theme`, `BluetoothAnimationDbData`.`dismissDelay` AS `dismissDelay` FROM BluetoothAnimationDbData";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // The list is sized from the cursor's row count, so it does not have to grow while it fills.
      final ArrayList<BluetoothAnimationDbData> _result = new ArrayList<BluetoothAnimationDbData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BluetoothAnimationDbData _item;
        final String _tmpAddress;
        if (_cursor.isNull(0)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(0);
        }
        final String _tmpDeviceName;
        if (_cursor.isNull(1)) {
          _tmpDeviceName = null;
        } else {
          _tmpDeviceName = _cursor.getString(1);
        }
        final String _tmpVideoPath;
        if (_cursor.isNull(2)) {
          _tmpVideoPath = null;
        } else {
          _tmpVideoPath = _cursor.getString(2);
        }
        final String _tmpCustomDeviceName;
        if (_cursor.isNull(3)) {
          _tmpCustomDeviceName = null;
        } else {
          _tmpCustomDeviceName = _cursor.getString(3);
        }
        final boolean _tmpIsEnhancedModeEnable;
        final int _tmp;
        // Column 4 holds the enhanced-mode flag, so, as in findByAddress, non-zero maps to true.
        _tmp = _cursor.getInt(4);
        _tmpIsEnhancedModeEnable = _tmp != 0;
        final String _tmpWindowType;
        if (_cursor.isNull(5)) {
          _tmpWindowType = null;
        } else {
          _tmpWindowType = _cursor.getString(5);
        }
        final String _tmpImagePath;
        if (_cursor.isNull(6)) {
          _tmpImagePath = null;
        } else {
          _tmpImagePath = _cursor.getString(6);
        }
        final String _tmpAudioPath;
        if (_cursor.isNull(7)) {
          _tmpAudioPath = null;
        } else {
          _tmpAudioPath = _cursor.getString(7);
        }
        final String _tmpMusicApp;
        if (_cursor.isNull(8)) {
          _tmpMusicApp = null;
        } else {
          _tmpMusicApp = _cursor.getString(8);
        }
        final String _tmpTheme;
        if (_cursor.isNull(9)) {
          _tmpTheme = null;
        } else {
          _tmpTheme = _cursor.getString(9);
        }
        final int _tmpDismissDelay;
        // Column 10 is dismissDelay, the last column in the SELECT list.
        _tmpDismissDelay = _cursor.getInt(10);
        _item = new BluetoothAnimationDbData(_tmpAddress,_tmpDeviceName,_tmpVideoPath,_tmpCustomDeviceName,_tmpIsEnhancedModeEnable,_tmpWindowType,_tmpImagePath,_tmpAudioPath,_tmpMusicApp,_tmpTheme,_tmpDismissDelay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
