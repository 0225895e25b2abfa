/*
 * Carries out WeatherWidgetDao reads and writes on the WeatherWidgetData table through Room. The
 * constructor creates insert, delete and update adapters over one RoomDatabase; insert, delete and
 * update each run their adapter inside a transaction that commits only if the adapter returns
 * without throwing. findById binds an id into a pooled query, reads the first matching row column
 * by column into a WeatherWidgetData, and returns null when no row matches.
 */
package app.widget.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.data.WeatherWidgetData;

public final class WeatherWidgetDao2 implements WeatherWidgetDao {
    public final RoomDatabase database;
    public final WeatherWidgetDeleteAdapter deleteAdapter;
    public final WeatherWidgetInsertAdapter insertAdapter;
    public final WeatherWidgetUpdateAdapter updateAdapter;

    /**
     * The adapters share the database passed in, so their statements run on its connection and
     * inside its transactions.
     */
    public WeatherWidgetDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new WeatherWidgetInsertAdapter(roomDatabase);
        this.deleteAdapter = new WeatherWidgetDeleteAdapter(roomDatabase);
        this.updateAdapter = new WeatherWidgetUpdateAdapter(roomDatabase);
        new WeatherWidgetDeleteQuery(roomDatabase);
    }

    @Override // app.widget.db.WeatherWidgetDao
    public long insert(WeatherWidgetData weatherWidgetData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertAndReturnId;
        try {
            // The returned value is the new row's SQLite rowid; a conflict throws, and
            // endTransaction in finally then rolls the insert back.
            insertAndReturnId = this.insertAdapter.insertAndReturnId(weatherWidgetData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return insertAndReturnId;
    }

    @Override // app.widget.db.WeatherWidgetDao
    public int delete(WeatherWidgetData... weatherWidgetDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int handleMultiple;
        try {
            // Sum of the rows deleted across all entities; unmatched ids add 0, and an empty call
            // returns 0.
            handleMultiple = this.deleteAdapter.handleMultiple(weatherWidgetDataArr) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return handleMultiple;
    }

    @Override // app.widget.db.WeatherWidgetDao
    public int update(WeatherWidgetData... weatherWidgetDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        int handleMultiple;
        try {
            // Counts the rows actually rewritten; an entity whose id is absent changes nothing and
            // adds 0.
            handleMultiple = this.updateAdapter.handleMultiple(weatherWidgetDataArr) + 0;
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
        return handleMultiple;
    }

    @Override // app.widget.db.WeatherWidgetDao
    public final WeatherWidgetData findById(int i) {
        WeatherWidgetData weatherWidgetData;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM WeatherWidgetData where id = ?", 1);
        acquire.bindLong(1, i);
        // Throws if called from within a suspending transaction, since this read blocks the
        // calling thread.
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are resolved by column name, so the mapping does not depend on column order
            // in SELECT *; a missing column throws IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "updateTimeInMillis");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "yesterdayWeatherCode");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "yesterdayWeatherDay");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "todayWeatherCode");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "todayWeatherDay");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "isCentigrade");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "isDarkTheme");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "pattern");
            // Only the first row is mapped. isCentigrade and isDarkTheme are stored as integers
            // and read as true for any non-zero value, so 1 gives true and 0 gives false; the int
            // and long columns are read without null checks, while the string columns keep NULL as
            // null.
            if (query.moveToFirst()) {
                weatherWidgetData = new WeatherWidgetData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getLong(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8), query.getInt(columnIndexOrThrow9), query.getInt(columnIndexOrThrow10), query.getInt(columnIndexOrThrow11) != 0, query.getInt(columnIndexOrThrow12) != 0, query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13));
            } else {
                weatherWidgetData = null;
            }
            return weatherWidgetData;
        } finally {
            // The cursor is closed before the query is released, on every exit path, so the pooled
            // query can be reused.
            query.close();
            acquire.release();
        }
    }
}
