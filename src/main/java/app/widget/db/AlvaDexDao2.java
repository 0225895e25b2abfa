/*
 * Stores and loads AlvaDexData rows through Room. The constructor builds an insert, an update and
 * a delete adapter on the given database, and insert, update and delete each run their adapter
 * inside a transaction on that same database. Both reads bind the id into a pooled RoomSQLiteQuery
 * and turn the first matching row into a new AlvaDexData, or null when none matches. The
 * imagePaths list is kept in one text column: writes turn it into JSON with JsonUtils.toJson2, and
 * reads pass the stored text to StringListConverter.parseStringList. Cursors are closed in finally
 * blocks; the observed read keeps its statement until its Callable is finalized.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.AlvaDexData;
import app.widget10.JsonUtils;
import data.converters.StringListConverter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for the AlvaDexData table. Each write runs in its own transaction, and each read maps the
 * columns id, family, type, name and imagePaths back into a AlvaDexData.
 */
public final class AlvaDexDao2 implements AlvaDexDao {
    /**
     * Every adapter built in the constructor is tied to this database, and observeById registers
     * its LiveData with this database's invalidation tracker.
     */
    public final RoomDatabase database;

    public final EntityInsertionAdapter insertAdapter;

    /**
     * Deletes by id only, since AlvaDexDeleteAdapter binds nothing but value.id.
     */
    public final AlvaDexDeleteAdapter deleteAdapter;

    public final EntityDeletionOrUpdateAdapter updateAdapter;

    public final StringListConverter converter = new StringListConverter();

    /**
     * Only builds the adapters; each adapter compiles its SQL when it is first used, so no query
     * runs here.
     */
    public AlvaDexDao2(RoomDatabase __db) {
        this.database = __db;
        this.insertAdapter = new EntityInsertionAdapter<AlvaDexData>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, which with an integer primary key lets SQLite
                // choose the id that insertAndReturnId then returns. OR ABORT makes a duplicate id
                // throw instead of replacing the row.
                return "INSERT OR ABORT INTO `AlvaDexData` (`id`,`family`,`type`,`name`,`imagePaths`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlvaDexData value) {
                stmt.bindLong(1, value.id);
                if (value.family == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.family);
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                final String _tmp;
                // A null list is bound as NULL rather than passed to toJson2, so the column holds
                // NULL and the read side receives null text.
                if (value.imagePaths == null) {
                    _tmp = null;
                } else {
                    _tmp = JsonUtils.INSTANCE.toJson2(value.imagePaths);
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
            }
        };
        this.deleteAdapter = new AlvaDexDeleteAdapter(__db);
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<AlvaDexData>(__db) {
            @Override
            public String createQuery() {
                // Parameters 1 and 6 both take value.id, so the row keeps its id while family,
                // type, name and imagePaths are all overwritten from the entity, nulls included.
                // An entity whose id matches no row changes nothing and counts 0.
                return "UPDATE OR ABORT `AlvaDexData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`imagePaths` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AlvaDexData value) {
                stmt.bindLong(1, value.id);
                if (value.family == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.family);
                }
                if (value.getType() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getType());
                }
                if (value.name == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.name);
                }
                final String _tmp;
                if (value.imagePaths == null) {
                    _tmp = null;
                } else {
                    _tmp = JsonUtils.INSTANCE.toJson2(value.imagePaths);
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                // This WHERE key has to be the same id as parameter 1; another value here would
                // point the update at a different row.
                stmt.bindLong(6, value.id);
            }
        };
        new AlvaDexDeleteByIdStatement(__db);
    }

    @Override
    public long insert(final AlvaDexData data) {
        // Room rejects this blocking call when it is made inside a suspending transaction on the
        // same database.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // If OR ABORT throws, setTransactionSuccessful is never reached, so endTransaction in
            // the finally block rolls the insert back.
            long _result = insertAdapter.insertAndReturnId(data);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int update(final AlvaDexData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // handleMultiple runs the UPDATE once per entity and adds up the rows changed: three
            // entities of which two have rows return 2, and an empty array returns 0.
            _total += updateAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int delete(final AlvaDexData... data) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            int _total = 0;
            // Each entity is deleted by its id in the same transaction; ids with no row add 0, so
            // deleting ids 4 and 9 when only 4 exists returns 1.
            _total += deleteAdapter.handleMultiple(data);
            database.setTransactionSuccessful();
            return _total;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public AlvaDexData findById(final int widgetId) {
        final String _sql = "SELECT * FROM AlvaDexData where id = ?";
        // The query comes from Room's shared pool, sized for one argument, and goes back to the
        // pool in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, widgetId);
        database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory, so it reads straight from the database
        // and must be closed before returning.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up by name, so the mapping does not depend on the column order of
            // SELECT *. A missing column throws IllegalArgumentException.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfImagePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePaths");
            final AlvaDexData _result;
            // Only the first row is mapped and any further rows are ignored; an empty cursor gives
            // null.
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
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfImagePaths)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfImagePaths);
                }
                final List<String> _tmpImagePaths;
                // The stored text, null included, goes to parseStringList, the read-side
                // counterpart of the toJson2 call in the two write adapters.
                _tmpImagePaths = StringListConverter.parseStringList(_tmp);
                _result = new AlvaDexData(_tmpId,_tmpFamily,_tmpType,_tmpName,_tmpImagePaths);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed before the pooled statement it came from is released.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The query is bound once here. Its call() runs again each time AlvaDexData changes, and
     * observers see null while no row has this id.
     */
    @Override
    public LiveData<AlvaDexData> observeById(final int widgetId) {
        final String _sql = "SELECT * FROM AlvaDexData where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, widgetId);
        // The tracker watches the whole AlvaDexData table, so a write to any row, even one with
        // another id, reruns call().
        return database.getInvalidationTracker().createLiveData(new String[]{"AlvaDexData"}, false, new Callable<AlvaDexData>() {
            @Override
            public AlvaDexData call() throws Exception {
                // No assertNotSuspendingTransaction here, because Room runs call() on its query
                // executor and not on the caller's thread.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "family");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfImagePaths = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePaths");
                    final AlvaDexData _result;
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
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfImagePaths)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfImagePaths);
                        }
                        final List<String> _tmpImagePaths;
                        _tmpImagePaths = StringListConverter.parseStringList(_tmp);
                        _result = new AlvaDexData(_tmpId,_tmpFamily,_tmpType,_tmpName,_tmpImagePaths);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement is released only when this Callable is garbage-collected, because
            // every rerun of call() reuses the same bound query.
            @Override
            public final void finalize() {
                _statement.release();
            }
        });
    }
}
