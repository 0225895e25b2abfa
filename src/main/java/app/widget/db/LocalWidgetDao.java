/*
 * Reads and writes WidgetStyleData rows in the MyLocalWidget table through Room. The constructor
 * builds insert, update and delete adapters on the given database, and each write method runs one
 * adapter inside a transaction. Two lookups return the first matching row or null. Two observers
 * return a LiveData list that Room recomputes whenever MyLocalWidget changes. The widgetDataId and
 * widgetStyleId columns are carried in the entity's textSize and textColor fields on both sides:
 * the adapters write them and the queries here read them back.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.WidgetStyleData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The find, insert, update and delete methods block on the caller's thread, while the two observe
 * methods run their queries on Room's executor.
 */
public final class LocalWidgetDao implements MyLocalWidgetDao {
    public final RoomDatabase database;

    public final LocalWidgetInsertAdapter insertAdapter;

    /**
     * Binds only the entity's id, so the other fields of an entity passed to delete play no part.
     */
    public final LocalWidgetDeleteAdapter deleteAdapter;

    public final LocalWidgetUpdateAdapter updateAdapter;

    /**
     * Only builds the adapters; each one compiles its SQL when it is first used.
     */
    public LocalWidgetDao(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new LocalWidgetInsertAdapter(__db);
        this.deleteAdapter = new LocalWidgetDeleteAdapter(__db);
        this.updateAdapter = new LocalWidgetUpdateAdapter(__db);
        new LocalWidgetDeleteByIdStatement(__db);
        new LocalWidgetDeleteByTypeAndFamilyStatement(__db);
    }

    /**
     * Returns the new row id. Through the adapter's nullif, an entity with id 0 gets an id chosen
     * by SQLite. A duplicate id aborts and throws, and endTransaction then rolls back because
     * setTransactionSuccessful was skipped.
     */
    @Override
    public long insert(final WidgetStyleData data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            long _result = insertAdapter.insertAndReturnId(data);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final WidgetStyleData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // One UPDATE runs per entity and the changed rows are summed: two entities, one of
            // which has no row, return 1.
            _total += updateAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final WidgetStyleData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // Deletes each entity by id in one transaction; ids with no row add 0, and an empty
            // array returns 0.
            _total += deleteAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public WidgetStyleData findByTypeAndFamily(final String type, final String family) {
        final String _sql = "SELECT * FROM MyLocalWidget where type = ? and family = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null type or family is bound as NULL, but SQL's `type = NULL` is never true, so a null
        // argument finds no row and the method returns null.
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
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by name and do not depend on the column order of SELECT *. A
            // missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
            final int _cursorIndexOfWidgetStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetStyleId");
            final WidgetStyleData _result;
            // The query has no ORDER BY, so when several rows share this type and family, the row
            // returned is whichever SQLite yields first.
            if(_cursor.moveToFirst()) {
                _result = new WidgetStyleData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final String _tmpFamily;
                if (_cursor.isNull(_cursorIndexOfFamily)) {
                    _tmpFamily = null;
                } else {
                    _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                }
                _result.setFamily(_tmpFamily);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                // The widgetDataId column goes into textSize and widgetStyleId into textColor.
                // This matches parameters 4 and 5 of the insert and update adapters, so an entity
                // that is written reads back with the same values.
                _result.textSize = _cursor.getInt(_cursorIndexOfWidgetDataId);
                _result.textColor = _cursor.getInt(_cursorIndexOfWidgetStyleId);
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
    public LiveData<List<WidgetStyleData>> observeByTypeAndFamily(final String type,
            final String family) {
        final String _sql = "SELECT * FROM MyLocalWidget where type = ? and family = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        // Both values are bound once, when the LiveData is created; to watch another type or
        // family, call again for a new LiveData.
        _statement.bindString(1, type);
        _statement.bindString(2, family);
        // Any write to MyLocalWidget reruns the query, even writes to rows of other types or
        // families.
        return database.getInvalidationTracker().createLiveData(new String[]{"MyLocalWidget"}, false, new Callable<List<WidgetStyleData>>() {
            @Override
            public List<WidgetStyleData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
                    final int _cursorIndexOfWidgetStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetStyleId");
                    // The list is sized to the row count up front. With no matching rows it stays
                    // empty and is returned, never null.
                    final List<WidgetStyleData> _result = new ArrayList<WidgetStyleData>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, the first one included.
                    while(_cursor.moveToNext()) {
                        final WidgetStyleData _item;
                        _item = new WidgetStyleData();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final String _tmpFamily;
                        if (_cursor.isNull(_cursorIndexOfFamily)) {
                            _tmpFamily = null;
                        } else {
                            _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                        }
                        _item.setFamily(_tmpFamily);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(_tmpType);
                        _item.textSize = _cursor.getInt(_cursorIndexOfWidgetDataId);
                        _item.textColor = _cursor.getInt(_cursorIndexOfWidgetStyleId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this Callable is garbage-collected, because each
            // rerun of call() reuses the same bound query.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<List<WidgetStyleData>> observeByFamily(final String family) {
        // Newest ids come first: rows with ids 3, 7 and 5 come back as 7, 5, 3. A null family
        // binds NULL, matches no row and yields an empty list.
        final String _sql = "SELECT * FROM MyLocalWidget where family = ? order by id desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (family == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, family);
        }
        // Room recomputes the list on every change to the MyLocalWidget table, and the statement
        // bound above is reused for each run.
        return database.getInvalidationTracker().createLiveData(new String[]{"MyLocalWidget"}, false, new Callable<List<WidgetStyleData>>() {
            @Override
            public List<WidgetStyleData> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
                    final int _cursorIndexOfWidgetStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetStyleId");
                    // A family with no rows gives an empty list, not null.
                    final List<WidgetStyleData> _result = new ArrayList<WidgetStyleData>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final WidgetStyleData _item;
                        _item = new WidgetStyleData();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.id = _tmpId;
                        final String _tmpFamily;
                        if (_cursor.isNull(_cursorIndexOfFamily)) {
                            _tmpFamily = null;
                        } else {
                            _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                        }
                        _item.setFamily(_tmpFamily);
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        _item.setType(_tmpType);
                        _item.textSize = _cursor.getInt(_cursorIndexOfWidgetDataId);
                        _item.textColor = _cursor.getInt(_cursorIndexOfWidgetStyleId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public WidgetStyleData findByTypeAndWidgetDataId(final int widgetDataId, final String type) {
        final String _sql = "SELECT * FROM MyLocalWidget where type = ? and widgetDataId = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null type binds NULL, which never equals the column, so the result is null.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, widgetDataId);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfWidgetDataId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDataId");
            final int _cursorIndexOfWidgetStyleId = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetStyleId");
            final WidgetStyleData _result;
            // Only the first matching row is mapped; with no ORDER BY, which row comes first among
            // duplicates is up to SQLite.
            if(_cursor.moveToFirst()) {
                _result = new WidgetStyleData();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.id = _tmpId;
                final String _tmpFamily;
                if (_cursor.isNull(_cursorIndexOfFamily)) {
                    _tmpFamily = null;
                } else {
                    _tmpFamily = _cursor.getString(_cursorIndexOfFamily);
                }
                _result.setFamily(_tmpFamily);
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                _result.setType(_tmpType);
                _result.textSize = _cursor.getInt(_cursorIndexOfWidgetDataId);
                _result.textColor = _cursor.getInt(_cursorIndexOfWidgetStyleId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before its pooled statement is released, and both happen even
            // when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }
}
