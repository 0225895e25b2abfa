/*
 * Reads and writes CountDownWidgetDbData rows through Room. Inserts, updates and deletes hand
 * entities to adapters built once in the constructor. Each adapter binds entity fields to the
 * positional parameters of a fixed SQL statement and runs it. Every write call is wrapped in its
 * own transaction, so a failure partway through a multi-entity call rolls every row back. findById
 * runs a one-argument SELECT, copies the first row into a new entity and turns the JSON data
 * column back into an integer list. Each method starts with Room's check that no suspending
 * transaction is active.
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

import app.data.CountDownWidgetDbData;
import app.widget10.JsonUtils;
import data.converters.IntegerListConverter;
import data.converters.IntegerListToken;
import kotlin.text.StringsKt;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class CountDownWidgetDao2 implements CountDownWidgetDao {
    public final IntegerListConverter converter = new IntegerListConverter();
    /**
     * Shared by every method: the adapters compile their statements against it, and each call
     * opens its transaction or cursor on it.
     */
    public final RoomDatabase database;
    public final EntityInsertionAdapter<CountDownWidgetDbData> insertionAdapter;
    public final CountDownWidgetDeleteAdapter deletionAdapter;
    public final EntityDeletionOrUpdateAdapter<CountDownWidgetDbData> updateAdapter;

    public CountDownWidgetDao2(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Binds parameters 1 to 7 in the column order of the INSERT below; a null text field binds
        // SQL NULL rather than a string.
        this.insertionAdapter = new EntityInsertionAdapter<CountDownWidgetDbData>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CountDownWidgetDbData value) {
                statement.bindLong(1, value.widgetId);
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
                // The integer list is stored as JSON text in the data column; if the serializer
                // yields null, the column gets NULL.
                String data = JsonUtils.INSTANCE.toJson2(value.values);
                if (data == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, data);
                }
                statement.bindLong(6, value.theme);
                statement.bindLong(7, value.fontColor);
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) inserts NULL into id when widgetId is 0, while any other id is
                // inserted as given. OR ABORT makes a constraint clash abort this statement and
                // throw.
                return "INSERT OR ABORT INTO `CountDownWidgetDbData` (`id`,`family`,`type`,`name`,`data`,`theme`,`fontColor`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new CountDownWidgetDeleteAdapter(roomDatabase);
        // Binds the same seven values as the insert, then widgetId again at position 8 for the
        // WHERE clause. The row is found by the entity's own id, and SET id writes that same id
        // back, so an update never moves a row to another id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CountDownWidgetDbData>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, CountDownWidgetDbData value) {
                statement.bindLong(1, value.widgetId);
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
                String data = JsonUtils.INSTANCE.toJson2(value.values);
                if (data == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, data);
                }
                statement.bindLong(6, value.theme);
                statement.bindLong(7, value.fontColor);
                statement.bindLong(8, value.widgetId);
            }

            @Override
            public String createQuery() {
                // An id with no row matches nothing, and Room counts that as 0 changed rows rather
                // than an error.
                return "UPDATE OR ABORT `CountDownWidgetDbData` SET `id` = ?,`family` = ?,`type` = ?,`name` = ?,`data` = ?,`theme` = ?,`fontColor` = ? WHERE `id` = ?";
            }
        };
        // Created but not kept; no method of this DAO runs it.
        new CountDownWidgetDeleteByIdStatement(roomDatabase);
    }

    /**
     * Returns the row whose id equals the argument, or null when there is none. The pooled query
     * holds one bound argument, and both the cursor and the query are given back in the finally
     * block, even when a column lookup throws.
     */
    @Override // app.widget.db.CountDownWidgetDao
    public final CountDownWidgetDbData findById(int id) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM CountDownWidgetDbData where id = ?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        CountDownWidgetDbData countDownWidgetDbData = null;
        // maybeCopy false keeps the live cursor, and the null signal means the read cannot be
        // cancelled.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Indexes are found by name, so the table's column order does not matter; a missing
            // column throws IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "family");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "data");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "theme");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "fontColor");
            // Only the first row is read; with no match the result stays null.
            if (query.moveToFirst()) {
                String data = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                // The list is stored as JSON; a missing or unreadable value reads as an empty list.
                List<Integer> list = null;
                if (data != null) {
                    Type type = new IntegerListToken().getType();
                    try {
                        list = JsonUtils.INSTANCE.getGson().fromJson(StringsKt.removePrefix(StringsKt.trim((CharSequence) data).toString(), "\ufeff"), type);
                    } catch (Exception e) {
                        // Parse errors are only printed, so one corrupt data value does not make
                        // the lookup throw.
                        e.printStackTrace();
                    }
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                // Constructor arguments follow the order id, family, type, name, list, theme,
                // fontColor; NULL text columns map to null.
                countDownWidgetDbData = new CountDownWidgetDbData(query.getInt(columnIndexOrThrow), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), list, query.getInt(columnIndexOrThrow6), query.getInt(columnIndexOrThrow7));
            }
            return countDownWidgetDbData;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Deletes each given entity's row by its widgetId in one transaction and returns the total
     * rows removed. Entities with no matching row add 0, and an empty array returns 0.
     */
    @Override // app.widget.db.CountDownWidgetDao
    public int delete(CountDownWidgetDbData... countDownWidgetDbDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handleMultiple = this.deletionAdapter.handleMultiple(countDownWidgetDbDataArr) + 0;
            // Must come after all the work and before endTransaction; if an exception skips it,
            // endTransaction rolls the whole batch back.
            this.database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.widget.db.CountDownWidgetDao
    public long insert(CountDownWidgetDbData countDownWidgetDbData) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(countDownWidgetDbData);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // app.widget.db.CountDownWidgetDao
    public int update(CountDownWidgetDbData... countDownWidgetDbDataArr) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            int handleMultiple = this.updateAdapter.handleMultiple(countDownWidgetDbDataArr) + 0;
            this.database.setTransactionSuccessful();
            return handleMultiple;
        } finally {
            this.database.endTransaction();
        }
    }
}
