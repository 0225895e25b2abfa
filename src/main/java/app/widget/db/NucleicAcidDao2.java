/*
 * Reads and writes NucleicAcidDBData rows as NucleicAcidData through Room. Insert, delete and
 * update each go through their adapter in a separate transaction, so an exception rolls back the
 * whole call. findById runs a pooled query, maps at most one row, and closes the cursor and
 * releases the query in a finally block.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.NucleicAcidData;

public final class NucleicAcidDao2 implements NucleicAcidDao {
    /**
     * Shared with the adapters so their statements join the transactions opened here.
     */
    public final RoomDatabase database;
    public final NucleicAcidInsertAdapter insertionAdapter;
    public final NucleicAcidDeleteAdapter deletionAdapter;
    public final NucleicAcidUpdateAdapter updateAdapter;

    public NucleicAcidDao2(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new NucleicAcidInsertAdapter(database);
        deletionAdapter = new NucleicAcidDeleteAdapter(database);
        updateAdapter = new NucleicAcidUpdateAdapter(database);
        new NucleicAcidDeleteStatement(database);
    }

    @Override
    public final NucleicAcidData findById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM NucleicAcidDBData where id = ?", 1);
        query.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        NucleicAcidData result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name because SELECT * fixes no column order. A missing
            // column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int familyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "family");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int timeToReportIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeToReport");
            int intervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "interval");
            // Only the first row is read.
            if (cursor.moveToFirst()) {
                int rowId = cursor.getInt(idIndex);
                String family = cursor.isNull(familyIndex) ? null : cursor.getString(familyIndex);
                String type = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                // time is read as a long and timeToReport and interval as ints. Only the text
                // columns are checked for NULL.
                long time = cursor.getLong(timeIndex);
                int timeToReport = cursor.getInt(timeToReportIndex);
                int interval = cursor.getInt(intervalIndex);
                // The constructor takes its arguments in the order id, family, type, name, time,
                // timeToReport, interval.
                result = new NucleicAcidData(rowId, family, type, name, time, timeToReport, interval);
            }
        } finally {
            // Runs even when mapping throws, so the cursor is closed and the query goes back to
            // the pool.
            cursor.close();
            query.release();
        }
        return result;
    }

    @Override
    public int delete(NucleicAcidData... nucleicAcidData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = deletionAdapter.handleMultiple(nucleicAcidData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    public long insert(NucleicAcidData nucleicAcidData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            rowId = insertionAdapter.insertAndReturnId(nucleicAcidData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public int update(NucleicAcidData... nucleicAcidData) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = updateAdapter.handleMultiple(nucleicAcidData);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }
}
