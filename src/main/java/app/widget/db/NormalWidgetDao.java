/*
 * Reads and writes NormalWidgetDBData rows as NormalWidgetData through Room. Insert, update and
 * delete go through adapters, and each runs in its own transaction so an exception rolls back the
 * call. deleteById instead acquires a shared compiled statement, runs it in a transaction and
 * releases it. findByTypeAndFamily binds both keys into a pooled query and maps at most the first
 * matching row.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.NormalWidgetData;
import io.belvinor.android.box.db.AppDb;

public final class NormalWidgetDao implements NormalWidgetDao2 {
    public final RoomDatabase database;
    public final NormalWidgetInsertAdapter insertionAdapter;
    public final NormalWidgetDeleteAdapter deletionAdapter;
    public final NormalWidgetUpdateAdapter updateAdapter;
    /**
     * A reused compiled statement whose only parameter is an id. deleteById pairs every acquire
     * with a release.
     */
    public final NormalWidgetDeleteStatement deleteByIdStatement;

    /**
     * The AppDb is stored as a RoomDatabase. The adapters share it, so their statements run in the
     * transactions opened here.
     */
    public NormalWidgetDao(AppDb database) {
        this.database = database;
        insertionAdapter = new NormalWidgetInsertAdapter(database);
        deletionAdapter = new NormalWidgetDeleteAdapter(database);
        updateAdapter = new NormalWidgetUpdateAdapter(database);
        deleteByIdStatement = new NormalWidgetDeleteStatement(database);
    }

    @Override
    public final NormalWidgetData findByTypeAndFamily(String type, String family) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NormalWidgetDBData where type = ? and family = ?",
                2);
        if (type == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, type);
        }
        if (family == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, family);
        }
        database.assertNotSuspendingTransaction();
        NormalWidgetData result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name because SELECT * fixes no column order.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int familyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "family");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(idIndex);
                String rowFamily = cursor.isNull(familyIndex) ? null : cursor.getString(familyIndex);
                String rowType = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // The constructor takes family before type, the reverse of the query's parameter
                // order.
                result = new NormalWidgetData(id, rowFamily, rowType, name);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public final int deleteById(int id) {
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        statement.bindLong(1, id);
        database.beginTransaction();
        int deletedCount;
        try {
            deletedCount = statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Releasing in finally returns the statement for reuse even when the delete throws.
            deleteByIdStatement.release(statement);
        }
        return deletedCount;
    }

    @Override
    public int delete(NormalWidgetData... normalWidgetData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = deletionAdapter.handleMultiple(normalWidgetData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    public long insert(NormalWidgetData normalWidgetData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            rowId = insertionAdapter.insertAndReturnId(normalWidgetData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public int update(NormalWidgetData... normalWidgetData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = updateAdapter.handleMultiple(normalWidgetData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }
}
