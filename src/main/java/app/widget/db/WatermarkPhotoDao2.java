/*
 * Implements the WatermarkPhotoDao operations on the WatermarkPhotoDBData table by pairing Room's
 * statement adapters with cursors read by hand. The constructor builds one insert, one delete and
 * one update adapter, all on the given RoomDatabase; each write method wraps its adapter call in a
 * transaction and returns a row id or an affected-row count. Reads bind the requested id into a
 * pooled RoomSQLiteQuery, map the first cursor row into a WatermarkPhotoData by column name, and
 * yield null when nothing matches. observeById does the same mapping inside a LiveData that reruns
 * whenever the table is invalidated.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.WatermarkPhotoData;

import java.util.concurrent.Callable;

public final class WatermarkPhotoDao2 implements WatermarkPhotoDao {
    /**
     * Shared by all adapters and queries; its transactions and invalidation tracker link writes
     * made here to the refreshes of observeById.
     */
    public final RoomDatabase database;
    public final WatermarkPhotoDeleteAdapter deleteAdapter;
    public final WatermarkPhotoInsertAdapter insertAdapter;
    public final WatermarkPhotoUpdateAdapter updateAdapter;

    @Override // app.widget.db.WatermarkPhotoDao
    public final LiveData<WatermarkPhotoData> observeById(int i) {
        // acquire takes a pooled query sized for one argument, and it must be released to go back
        // to the pool.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM WatermarkPhotoDBData where id = ?", 1);
        acquire.bindLong(1, i);
        // The Callable may run many times, once for each invalidation of WatermarkPhotoDBData
        // while the LiveData is active, so the bound query is kept for the Callable's whole
        // lifetime instead of being released after each call. false means the query is not wrapped
        // in a transaction.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"WatermarkPhotoDBData"}, false, new Callable<WatermarkPhotoData>() {
            @Override
            public final void finalize() {
                acquire.release();
            }

            @Override
            public WatermarkPhotoData call() throws Exception {
                WatermarkPhotoData watermarkPhotoData = null;
                String string;
                Cursor query = DBUtil.query(WatermarkPhotoDao2.this.database, acquire, false, null);
                try {
                    // Columns are looked up by name, so the mapping does not depend on column
                    // order in SELECT *; a missing column throws IllegalArgumentException.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imagePath");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "iconImagePath");
                    // Only the first row is used; with no match the call returns null, which the
                    // LiveData delivers as its value.
                    if (query.moveToFirst()) {
                        int i = query.getInt(columnIndexOrThrow);
                        String string2 = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string3 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        if (query.isNull(columnIndexOrThrow6)) {
                            string = null;
                        } else {
                            string = query.getString(columnIndexOrThrow6);
                        }
                        watermarkPhotoData = new WatermarkPhotoData(i, string2, string3, string4, string5, string);
                    }
                    return watermarkPhotoData;
                } finally {
                    // Closing in finally frees the cursor even when the mapping throws.
                    query.close();
                }
            }
        });
    }

    /**
     * All three adapters are bound to the same database, so their statements join the transactions
     * begun by the write methods.
     */
    public WatermarkPhotoDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new WatermarkPhotoInsertAdapter(roomDatabase);
        this.deleteAdapter = new WatermarkPhotoDeleteAdapter(roomDatabase);
        this.updateAdapter = new WatermarkPhotoUpdateAdapter(roomDatabase);
        new WatermarkPhotoDeleteQuery(roomDatabase);
    }

    @Override // app.widget.db.WatermarkPhotoDao
    public long insert(WatermarkPhotoData watermarkPhotoData) {
        // Room throws here if the thread is inside a suspending transaction, where this blocking
        // call is not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            // Returns the SQLite rowid of the new row, which is the generated id when the entity's
            // id was 0; a constraint failure throws, skips setTransactionSuccessful, and
            // endTransaction then rolls the insert back.
            insertAndReturnId = this.insertAdapter.insertAndReturnId(watermarkPhotoData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    @Override // app.widget.db.WatermarkPhotoDao
    public int delete(WatermarkPhotoData... watermarkPhotoDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int handleMultiple;
        try {
            // handleMultiple runs the delete once per entity and sums the affected rows, so ids
            // with no stored row add 0 and an empty array returns 0. If any delete throws, the
            // whole batch is rolled back.
            handleMultiple = this.deleteAdapter.handleMultiple(watermarkPhotoDataArr) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return handleMultiple;
    }

    @Override // app.widget.db.WatermarkPhotoDao
    public int update(WatermarkPhotoData... watermarkPhotoDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int handleMultiple;
        try {
            // Counts only rows whose id matched; an entity with no stored row is left out, not
            // inserted.
            handleMultiple = this.updateAdapter.handleMultiple(watermarkPhotoDataArr) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return handleMultiple;
    }

    @Override // app.widget.db.WatermarkPhotoDao
    public final WatermarkPhotoData getById(int i) {
        WatermarkPhotoData watermarkPhotoData;
        // Blocking counterpart of observeById: it uses the same query and mapping but runs once,
        // on the calling thread.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM WatermarkPhotoDBData where id = ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imagePath");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "iconImagePath");
            if (query.moveToFirst()) {
                watermarkPhotoData = new WatermarkPhotoData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
            } else {
                watermarkPhotoData = null;
            }
            return watermarkPhotoData;
        } finally {
            // The query is released after the cursor closes, inside finally, so it returns to the
            // pool on both success and failure.
            query.close();
            acquire.release();
        }
    }

    @Override // app.widget.db.WatermarkPhotoDao
    public final WatermarkPhotoData findById(int i) {
        WatermarkPhotoData watermarkPhotoData;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM WatermarkPhotoDBData where id = ?", 1);
        acquire.bindLong(1, i);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "imagePath");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "iconImagePath");
            if (query.moveToFirst()) {
                watermarkPhotoData = new WatermarkPhotoData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
            } else {
                watermarkPhotoData = null;
            }
            return watermarkPhotoData;
        } finally {
            query.close();
            acquire.release();
        }
    }
}
