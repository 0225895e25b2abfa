/*
 * Stores WatermarkSetting objects in the WidgetStyleDBData table and reads them back either by id
 * or by widget data id plus widget type. The insert and update adapters are built inline in the
 * constructor, the delete adapter is a separate class, and each write method runs its adapter in a
 * transaction of its own. A setting's theme is stored as its enum ordinal in the background
 * column, and its size level in the fontColor column. Both bind methods and both finders therefore
 * have to keep that column mapping in step. The two finders share the same row-to-object steps.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.WatermarkSetting;
import app.data.WatermarkTheme;
import data.converters.Converters;

public final class WidgetStyleDaoImpl implements WidgetStyleDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<WatermarkSetting> __insertionAdapterOfWatermarkSetting;

  public final WidgetStyleDeleteAdapter __deletionAdapterOfWatermarkSetting;

  public final EntityDeletionOrUpdateAdapter<WatermarkSetting> __updateAdapterOfWatermarkSetting;

  public final Converters __converter = new Converters();

  public WidgetStyleDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 becomes NULL through nullif, so SQLite assigns the id; OR ABORT throws on a
    // constraint clash.
    this.__insertionAdapterOfWatermarkSetting = new EntityInsertionAdapter<WatermarkSetting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WidgetStyleDBData` (`id`,`widgetDataId`,`widgetType`,`background`,`fontColor`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatermarkSetting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWidgetDataId());
        if (value.getWidgetType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWidgetType());
        }
        // the theme is stored as its ordinal
        final WatermarkTheme _theme = value.getTheme();
        // With no theme the column gets NULL; otherwise the third enum constant, for example, is
        // stored as 2. Reordering WatermarkTheme's constants would change what existing rows mean.
        final Integer _tmp = _theme == null ? null : _theme.ordinal();
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        // The size level is nullable and goes into the fontColor column.
        if (value.getSizeLevel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSizeLevel());
        }
      }
    };
    this.__deletionAdapterOfWatermarkSetting = new WidgetStyleDeleteAdapter(__db);
    // Uses the same five column binds as the insert adapter, plus the id again as placeholder 6
    // for the WHERE clause, so the id column is rewritten with its own value.
    this.__updateAdapterOfWatermarkSetting = new EntityDeletionOrUpdateAdapter<WatermarkSetting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WidgetStyleDBData` SET `id` = ?,`widgetDataId` = ?,`widgetType` = ?,`background` = ?,`fontColor` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WatermarkSetting value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWidgetDataId());
        if (value.getWidgetType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getWidgetType());
        }
        // the theme is stored as its ordinal
        final WatermarkTheme _theme = value.getTheme();
        final Integer _tmp = _theme == null ? null : _theme.ordinal();
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.getSizeLevel() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getSizeLevel());
        }
        stmt.bindLong(6, value.getId());
      }
    };
  }

  /**
   * Returns the row id SQLite gave the new row; on an exception the transaction is rolled back.
   */
  @Override
  public long insert(final WatermarkSetting setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfWatermarkSetting.insertAndReturnId(setting);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Only each setting's id is used. The result counts the rows actually deleted, for example 1
   * when two settings are passed and only one exists.
   */
  @Override
  public int delete(final WatermarkSetting... settings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __deletionAdapterOfWatermarkSetting.handleMultiple(settings);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All settings are updated in one transaction, and the count leaves out settings whose id
   * matches no row.
   */
  @Override
  public int update(final WatermarkSetting... setting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      _total += __updateAdapterOfWatermarkSetting.handleMultiple(setting);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row with that id as a new WatermarkSetting filled through its setters, or
   * null if there is none.
   */
  @Override
  public WatermarkSetting findById(final int id) {
    final String _sql = "SELECT * FROM WidgetStyleDBData where id = ?";
    // Pooled query with one argument; it is released in finally after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetType");
      // The theme comes from the background column and the size level from fontColor, both looked
      // up by name rather than position.
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfSizeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final WatermarkSetting _result;
      if (_cursor.moveToFirst()) {
        _result = new WatermarkSetting();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpWidgetDataId;
        _tmpWidgetDataId = _cursor.getInt(_cursorIndexOfWidgetDataId);
        _result.setWidgetDataId(_tmpWidgetDataId);
        final String _tmpWidgetType;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmpWidgetType = null;
        } else {
          _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _result.setWidgetType(_tmpWidgetType);
        final WatermarkTheme _tmpTheme;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTheme);
        }
        // the theme is stored as its ordinal; a null column fails on unboxing
        final int _themeOrdinal = _tmp;
        // The stored number must lie within WatermarkTheme.values(); a stored 2 yields the third
        // constant.
        _tmpTheme = WatermarkTheme.values()[_themeOrdinal];
        _result.setTheme(_tmpTheme);
        final Integer _tmpSizeLevel;
        // Unlike the theme, a NULL fontColor simply gives a null size level.
        if (_cursor.isNull(_cursorIndexOfSizeLevel)) {
          _tmpSizeLevel = null;
        } else {
          _tmpSizeLevel = _cursor.getInt(_cursorIndexOfSizeLevel);
        }
        _result.setSizeLevel(_tmpSizeLevel);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up the style for one widget data id and type. When several rows match, only the first
   * the cursor returns is used, and without ORDER BY SQLite promises no order.
   */
  @Override
  public WatermarkSetting findByWidgetDataIdAndType(final int metaWidgetId, final String type) {
    final String _sql = "SELECT * FROM WidgetStyleDBData where widgetDataId = ? and widgetType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, metaWidgetId);
    _argIndex = 2;
    // A null type binds NULL, and widgetType = NULL is never true in SQL, so a null type returns
    // null.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
      final int _cursorIndexOfWidgetType = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetType");
      final int _cursorIndexOfTheme = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
      final int _cursorIndexOfSizeLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
      final WatermarkSetting _result;
      // Row mapping is the same as in findById; keep the two in step when the columns change.
      if (_cursor.moveToFirst()) {
        _result = new WatermarkSetting();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpWidgetDataId;
        _tmpWidgetDataId = _cursor.getInt(_cursorIndexOfWidgetDataId);
        _result.setWidgetDataId(_tmpWidgetDataId);
        final String _tmpWidgetType;
        if (_cursor.isNull(_cursorIndexOfWidgetType)) {
          _tmpWidgetType = null;
        } else {
          _tmpWidgetType = _cursor.getString(_cursorIndexOfWidgetType);
        }
        _result.setWidgetType(_tmpWidgetType);
        final WatermarkTheme _tmpTheme;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfTheme)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfTheme);
        }
        // the theme is stored as its ordinal; a null column fails on unboxing
        final int _themeOrdinal = _tmp;
        _tmpTheme = WatermarkTheme.values()[_themeOrdinal];
        _result.setTheme(_tmpTheme);
        final Integer _tmpSizeLevel;
        if (_cursor.isNull(_cursorIndexOfSizeLevel)) {
          _tmpSizeLevel = null;
        } else {
          _tmpSizeLevel = _cursor.getInt(_cursorIndexOfSizeLevel);
        }
        _result.setSizeLevel(_tmpSizeLevel);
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
