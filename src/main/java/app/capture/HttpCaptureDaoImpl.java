/*
 * Stores and reads captured HTTP exchanges in the http_capture table of a Room database. The two
 * reads build a RoomSQLiteQuery, wrap a row-mapping Callable in a Room coroutine Flow that watches
 * http_capture, and expose it as an RxJava Flowable, so subscribers get a fresh list, newest
 * first, after each change to that table. The writes, inserting any number of captures and
 * deleting captures up to a cutoff time, each run inside a database transaction. They go through
 * the InsertAdapter and DeleteStatement that the constructor builds once and every call then
 * shares.
 */
package app.capture;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;
import io.reactivex.Flowable;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.rx2.RxConvertKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class HttpCaptureDaoImpl implements HttpCaptureDao {
    /**
     * Both helpers are bound to the same database as this DAO, so their writes join the
     * transactions opened below on that database.
     */
    public final InsertAdapter insertAdapter;
    public final DeleteStatement deleteStatement;
    public final RoomDatabase database;

    public HttpCaptureDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new InsertAdapter(roomDatabase);
        this.deleteStatement = new DeleteStatement(roomDatabase);
    }

    @Override
    public final Flowable<List<HttpCapture>> getAll() {
        // The query takes no arguments, so it is acquired with zero bind slots. It stays acquired
        // for the life of the Flow because the Callable may run it again after every table change.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from http_capture order by requestTime desc", 0);
        // Passing false runs each read outside a transaction. The table array names what the Flow
        // observes, and only changes to http_capture trigger a new emission.
        return RxConvertKt.asFlowable(CoroutinesRoom.createFlow(this.database, false, new String[]{"http_capture"}, new Callable<List<HttpCapture>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<HttpCapture> call() throws Exception {
                // This runs with no cancellation signal and no cursor copy. The cursor is opened
                // afresh on every run of call().
                Cursor query = DBUtil.query(HttpCaptureDaoImpl.this.database, acquire, false, null);
                try {
                    // Indexes are looked up by name once per run, before the loop.
                    // getColumnIndexOrThrow fails on a missing column, so a schema that lacks a
                    // field throws here instead of reading the wrong column.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "requestTime");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "host");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "path");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "method");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "requestHeader");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "responseHeader");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "requestContentType");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "responseContentType");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "statusCode");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "requestContentLength");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "responseContentLength");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "responseBody");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "requestBody");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "error");
                    // The list is presized to the row count. With no rows the loop is skipped and
                    // an empty list is emitted.
                    ArrayList<HttpCapture> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        HttpCapture capture = new HttpCapture();
                        // Text columns go through isNull so that SQL NULL arrives as Java null.
                        // requestTime, statusCode, duration and the two content lengths are read
                        // directly, with no null check.
                        capture.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                        capture.setRequestTime(query.getLong(columnIndexOrThrow2));
                        capture.setUrl(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        capture.setHost(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        capture.setPath(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                        capture.setMethod(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                        capture.setRequestHeader(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        capture.setResponseHeader(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        capture.setRequestContentType(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        capture.setResponseContentType(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                        capture.setStatusCode(query.getInt(columnIndexOrThrow11));
                        capture.setMessage(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        capture.setDuration(query.getLong(columnIndexOrThrow13));
                        capture.setRequestContentLength(query.getLong(columnIndexOrThrow14));
                        capture.setResponseContentLength(query.getLong(columnIndexOrThrow15));
                        capture.setResponseBody(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                        capture.setRequestBody(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                        capture.setError(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        arrayList.add(capture);
                    }
                    return arrayList;
                } finally {
                    // The cursor is closed in finally, so it is freed even if a column lookup or a
                    // setter throws partway through.
                    query.close();
                }
            }
        }), EmptyCoroutineContext.INSTANCE);
    }

    @Override
    public final Flowable<List<HttpCapture>> searchByUrl(String pattern) {
        // The single bind slot receives the LIKE pattern exactly as given, so the caller supplies
        // any wildcards. For example, "%api%" matches every URL containing api, while "api"
        // matches only a URL equal to it, ignoring ASCII case under SQLite's default LIKE.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from http_capture where url like ? order by requestTime desc", 1);
        // A null pattern is bound as SQL NULL. url LIKE NULL is never true, so each emission is an
        // empty list.
        if (pattern == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, pattern);
        }
        return RxConvertKt.asFlowable(CoroutinesRoom.createFlow(this.database, false, new String[]{"http_capture"}, new Callable<List<HttpCapture>>() {
            @Override
            public void finalize() {
                acquire.release();
            }

            @Override
            public List<HttpCapture> call() throws Exception {
                // The row mapping is the same as in getAll, so the two methods must change
                // together whenever a column is added or renamed.
                Cursor query = DBUtil.query(HttpCaptureDaoImpl.this.database, acquire, false, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "requestTime");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "url");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "host");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "path");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "method");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "requestHeader");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "responseHeader");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "requestContentType");
                    int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "responseContentType");
                    int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "statusCode");
                    int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "message");
                    int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "duration");
                    int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(query, "requestContentLength");
                    int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(query, "responseContentLength");
                    int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(query, "responseBody");
                    int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(query, "requestBody");
                    int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(query, "error");
                    ArrayList<HttpCapture> arrayList = new ArrayList<>(query.getCount());
                    while (query.moveToNext()) {
                        HttpCapture capture = new HttpCapture();
                        capture.setId(query.isNull(columnIndexOrThrow) ? null : query.getString(columnIndexOrThrow));
                        capture.setRequestTime(query.getLong(columnIndexOrThrow2));
                        capture.setUrl(query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3));
                        capture.setHost(query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
                        capture.setPath(query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5));
                        capture.setMethod(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                        capture.setRequestHeader(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                        capture.setResponseHeader(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        capture.setRequestContentType(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        capture.setResponseContentType(query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10));
                        capture.setStatusCode(query.getInt(columnIndexOrThrow11));
                        capture.setMessage(query.isNull(columnIndexOrThrow12) ? null : query.getString(columnIndexOrThrow12));
                        capture.setDuration(query.getLong(columnIndexOrThrow13));
                        capture.setRequestContentLength(query.getLong(columnIndexOrThrow14));
                        capture.setResponseContentLength(query.getLong(columnIndexOrThrow15));
                        capture.setResponseBody(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                        capture.setRequestBody(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                        capture.setError(query.isNull(columnIndexOrThrow18) ? null : query.getString(columnIndexOrThrow18));
                        arrayList.add(capture);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            }
        }), EmptyCoroutineContext.INSTANCE);
    }

    @Override
    public final void deleteBefore(long time) {
        // Room's check that this blocking write is not made from inside a coroutine-based
        // transaction on the same database.
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteStatement.acquire();
        // This binds the inclusive cutoff. With time 1000, rows at 1000 and 999 are deleted and a
        // row at 1001 is kept.
        acquire.bindLong(1, time);
        this.database.beginTransaction();
        try {
            // The affected-row count is discarded. Observers of http_capture still re-query once
            // the transaction commits.
            acquire.executeUpdateDelete();
            // This is reached only if the delete did not throw. Otherwise endTransaction rolls
            // back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement goes back to DeleteStatement only after the transaction has ended, so
            // a later call may reuse it.
            this.deleteStatement.release(acquire);
        }
    }

    @Override
    public void insert(HttpCapture... httpCaptureArr) {
        // The whole array is written in one transaction, so either every capture is stored or, if
        // any bind or insert throws, none is. An empty array commits without writing anything.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(httpCaptureArr);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
