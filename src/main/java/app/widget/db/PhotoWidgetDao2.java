/*
 * Stores PhotoWidgetData rows through Room and serves single rows both as a one-off read and as an
 * observable stream. Writes go through adapters built once in the constructor, which bind entity
 * fields to positional parameters. Each write runs in its own transaction that commits only after
 * setTransactionSuccessful, so a failed batch leaves the table unchanged. deleteById uses a shared
 * statement that is acquired, bound and released on each call. findById and observeById run the
 * same SELECT and build the entity the same way, with StringListConverter turning imagePaths back
 * into a list. observeById re-runs its query whenever Room reports a change to the table.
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

import app.data.PhotoWidgetData;
import app.widget10.JsonUtils;
import data.converters.StringListConverter;

import java.util.concurrent.Callable;

public final class PhotoWidgetDao2 implements PhotoWidgetDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter<PhotoWidgetData> insertionAdapter;
    public final PhotoWidgetDeleteAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<PhotoWidgetData> updateAdapter;
    /**
     * Pooled DELETE by id; deleteById acquires it on each call and releases it afterwards so the
     * next call can reuse it.
     */
    public final PhotoWidgetDeleteByIdStatement deleteByIdStatement;
    public final StringListConverter converter = new StringListConverter();

    public PhotoWidgetDao2(RoomDatabase database) {
        this.database = database;
        // Binds parameters 1 to 8 in the column order of the INSERT below; each null field binds
        // SQL NULL.
        this.insertionAdapter = new EntityInsertionAdapter<PhotoWidgetData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhotoWidgetData value) {
                statement.bindLong(1, value.id);
                if (value.family == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.family);
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                // A null list is stored as NULL without calling the serializer. Otherwise the list
                // goes in as JSON text, and a null result from the serializer is also stored as
                // NULL.
                String imagePaths;
                if (value.imagePaths == null) {
                    imagePaths = null;
                } else {
                    imagePaths = JsonUtils.INSTANCE.toJson2(value.imagePaths);
                }
                if (imagePaths == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, imagePaths);
                }
                if (value.audioPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.audioPath);
                }
                if (value.velroZaSubtitle == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.velroZaSubtitle);
                }
                if (value.velroZaTitle == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.velroZaTitle);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) inserts NULL into id when the entity's id is 0, while any other id
                // is inserted as given. A constraint clash aborts the statement and throws.
                return "INSERT OR ABORT INTO `PhotoWidgetData` (`id`,`family`,`type`,`name`,`imagePaths`,`audioPath`,`velroZaSubtitle`,`velroZaTitle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new PhotoWidgetDeleteAdapter(database);
        // Binds the same eight values as the insert, then the id again at position 9 for the WHERE
        // clause. Each row is matched by the entity's own id, and SET id writes that same id back,
        // so the row keeps it.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<PhotoWidgetData>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, PhotoWidgetData value) {
                statement.bindLong(1, value.id);
                if (value.family == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.family);
                }
                if (value.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getType());
                }
                if (value.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.name);
                }
                String imagePaths;
                if (value.imagePaths == null) {
                    imagePaths = null;
                } else {
                    imagePaths = JsonUtils.INSTANCE.toJson2(value.imagePaths);
                }
                if (imagePaths == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, imagePaths);
                }
                if (value.audioPath == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.audioPath);
                }
                if (value.velroZaSubtitle == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.velroZaSubtitle);
                }
                if (value.velroZaTitle == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.velroZaTitle);
                }
                statement.bindLong(9, value.id);
            }

            @Override
            public String createQuery() {
                // An id with no row changes nothing and counts as 0 rather than failing.
                return "UPDATE OR ABORT `PhotoWidgetData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`imagePaths` = ?,`audioPath` = ?,`velroZaSubtitle` = ?,`velroZaTitle` = ? WHERE `id` = ?";
            }
        };
        this.deleteByIdStatement = new PhotoWidgetDeleteByIdStatement(database);
    }

    /**
     * Removes each entity's row by id in one transaction and returns the total removed. Ids
     * without a row add 0, and an empty array returns 0.
     */
    @Override
    public int delete(PhotoWidgetData... photoWidgetDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handleMultiple = this.deletionAdapter.handleMultiple(photoWidgetDataArr) + 0;
            this.database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final int deleteById(int id) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        acquire.bindLong(1, id);
        this.database.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows the DELETE removed.
            int executeUpdateDelete = acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
            return executeUpdateDelete;
        } finally {
            this.database.endTransaction();
            this.deleteByIdStatement.release(acquire);
        }
    }

    @Override
    public final PhotoWidgetData findById(int id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM PhotoWidgetData where id = ?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        PhotoWidgetData photoWidgetData = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            // Indexes are looked up by name, so a missing column throws IllegalArgumentException
            // instead of reading the wrong column.
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imagePaths");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "audioPath");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "velroZaSubtitle");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "velroZaTitle");
            if (query.moveToFirst()) {
                // Arguments follow the order id, family, type, name, imagePaths, audioPath,
                // velroZaSubtitle, velroZaTitle. The imagePaths text, or null, is handed to
                // StringListConverter.parseStringList to rebuild the list.
                photoWidgetData = new PhotoWidgetData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), StringListConverter.parseStringList(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
            }
            return photoWidgetData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public long insert(PhotoWidgetData photoWidgetData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(photoWidgetData);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final LiveData<PhotoWidgetData> observeById(int id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM PhotoWidgetData where id = ?", 1);
        acquire.bindLong(1, id);
        // Room runs the callable on the database's query executor while the LiveData is active;
        // false means the read is not wrapped in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"PhotoWidgetData"}, false, new Callable<PhotoWidgetData>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public PhotoWidgetData call() throws Exception {
                PhotoWidgetData photoWidgetData;
                // Uses the outer database field; the cursor is closed after each reload, but the
                // query is kept.
                Cursor query = DBUtil.query(database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imagePaths");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "audioPath");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "velroZaSubtitle");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "velroZaTitle");
                    if (query.moveToFirst()) {
                        photoWidgetData = new PhotoWidgetData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), StringListConverter.parseStringList(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5)), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7), query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                    } else {
                        // An id that was deleted or never written makes the LiveData emit null.
                        photoWidgetData = null;
                    }
                    return photoWidgetData;
                } finally {
                    query.close();
                }
            }
        });
    }

    @Override
    public int update(PhotoWidgetData... photoWidgetDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handleMultiple = this.updateAdapter.handleMultiple(photoWidgetDataArr) + 0;
            this.database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.database.endTransaction();
        }
    }
}
