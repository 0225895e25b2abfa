/*
 * Reads and writes rows of the CountDownEventDbData table through Room. Each write goes through
 * one of three adapters built in the constructor and runs in its own transaction, so an exception
 * rolls back the whole call. Reads take a pooled query, map each cursor row into a
 * CountDownEventDbData, and close the cursor and release the query in a finally block. findByIds
 * calls getById once per id, so it sends one query per id rather than a single IN query.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.CountDownEventDbData;

import java.util.ArrayList;

public final class CountDownEventDao2 implements CountDownEventDao {
    /**
     * The adapters hold this same database, so their statements join the transactions this class
     * opens.
     */
    public final RoomDatabase database;
    public final CountDownEventInsertAdapter insertionAdapter;
    public final CountDownEventDeleteAdapter deletionAdapter;
    public final CountDownEventUpdateAdapter updateAdapter;

    public CountDownEventDao2(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new CountDownEventInsertAdapter(database);
        deletionAdapter = new CountDownEventDeleteAdapter(database);
        updateAdapter = new CountDownEventUpdateAdapter(database);
        new CountDownEventDeleteStatement(database);
    }

    // Looks up each id on its own; ids without a row are skipped.
    @Override
    public final ArrayList<CountDownEventDbData> findByIds(int[] ids) {
        ArrayList<CountDownEventDbData> list = new ArrayList<>();
        // A null array throws NullPointerException here and an empty array gives an empty list. A
        // repeated id adds its row twice: {3, 3} with row 3 present gives two entries.
        for (int id : ids) {
            CountDownEventDbData countDownEventDbData = getById(id);
            if (countDownEventDbData != null) {
                list.add(countDownEventDbData);
            }
        }
        return list;
    }

    /**
     * Returns the row with this id, or null when there is none. The query comes from a pool, so
     * the finally block must release it.
     */
    public final CountDownEventDbData getById(int id) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM CountDownEventDbData where id = ?", 1);
        query.bindLong(1, id);
        // Room's guard against blocking calls made inside a suspending transaction; it runs before
        // any cursor is opened.
        database.assertNotSuspendingTransaction();
        CountDownEventDbData result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Indexes are looked up by name because SELECT * fixes no column order. A missing
            // column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int eventNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventName");
            int eventDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eventDate");
            int repeatModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeatMode");
            int countModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "countMode");
            // Only the first row is read, and any further matches are ignored.
            if (cursor.moveToFirst()) {
                int eventId = cursor.getInt(idIndex);
                // Each text column is checked for NULL first, so a missing value stays null.
                String eventName = cursor.isNull(eventNameIndex) ? null : cursor.getString(eventNameIndex);
                String eventDate = cursor.isNull(eventDateIndex) ? null : cursor.getString(eventDateIndex);
                String repeatMode = cursor.isNull(repeatModeIndex) ? null : cursor.getString(repeatModeIndex);
                String countMode = cursor.isNull(countModeIndex) ? null : cursor.getString(countModeIndex);
                // The constructor takes eventName, eventDate, repeatMode, countMode and eventId,
                // so the id is last.
                result = new CountDownEventDbData(eventName, eventDate, repeatMode, countMode, eventId);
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
    public int delete(CountDownEventDbData... countDownEvents) {
        // Deletes each given event in one transaction and returns the total rows removed: 0 for no
        // arguments or for ids that have no row.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = deletionAdapter.handleMultiple(countDownEvents);
            // Without this mark, endTransaction rolls back, so an exception from the adapter
            // undoes any deletes already made in this call.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }

    @Override
    public final ArrayList<CountDownEventDbData> getAll() {
        // Each column gets an explicit alias, which fixes its position, so the loop below can read
        // by index instead of by name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `CountDownEventDbData`.`id` AS `id`, `CountDownEventDbData`.`eventName` AS `eventName`, `CountDownEventDbData`.`eventDate` AS `eventDate`, `CountDownEventDbData`.`repeatMode` AS `repeatMode`, `CountDownEventDbData`.`countMode` AS `countMode` FROM CountDownEventDbData",
                0);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList<CountDownEventDbData> list;
        try {
            // getCount sizes the list up front. An empty table gives an empty list.
            list = new ArrayList<>(cursor.getCount());
            // Columns are selected in the order id, eventName, eventDate, repeatMode, countMode.
            while (cursor.moveToNext()) {
                int eventId = cursor.getInt(0);
                String eventName = cursor.isNull(1) ? null : cursor.getString(1);
                String eventDate = cursor.isNull(2) ? null : cursor.getString(2);
                String repeatMode = cursor.isNull(3) ? null : cursor.getString(3);
                String countMode = cursor.isNull(4) ? null : cursor.getString(4);
                list.add(new CountDownEventDbData(eventName, eventDate, repeatMode, countMode, eventId));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    @Override
    public long insert(CountDownEventDbData countDownEvent) {
        // Returns the new row id. An eventId of 0 lets SQLite choose the id, while an eventId
        // already in use aborts, throws and rolls the transaction back.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long rowId;
        try {
            rowId = insertionAdapter.insertAndReturnId(countDownEvent);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return rowId;
    }

    @Override
    public int update(CountDownEventDbData... countDownEvents) {
        // Rewrites every column of each row whose id equals the entity's eventId. The result is
        // the total rows changed, and an entity with no matching row adds 0.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        int count;
        try {
            count = updateAdapter.handleMultiple(countDownEvents);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return count;
    }
}
