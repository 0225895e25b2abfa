/*
 * Turns an HttpCapture into the 18 parameters of an INSERT OR REPLACE on http_capture. Room's
 * EntityInsertionAdapter prepares the statement from createQuery and calls bind once for each
 * entity it inserts.
 */
package app.capture;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;

public final class InsertAdapter extends EntityInsertionAdapter<HttpCapture> {
    public InsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique constraint and writes the new one,
        // so inserting a capture again overwrites the stored row. The column order here fixes the
        // bind indexes used below.
        return "INSERT OR REPLACE INTO `http_capture` (`id`,`requestTime`,`url`,`host`,`path`,`method`,`requestHeader`,`responseHeader`,`requestContentType`,`responseContentType`,`statusCode`,`message`,`duration`,`requestContentLength`,`responseContentLength`,`responseBody`,`requestBody`,`error`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, HttpCapture value) {
        HttpCapture capture = value;
        // Each text field binds NULL when its getter returns null, instead of passing null to
        // bindString.
        if (capture.getId() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, capture.getId());
        }
        // Numeric fields are bound with bindLong and no null handling.
        supportSQLiteStatement.bindLong(2, capture.getRequestTime());
        if (capture.getUrl() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, capture.getUrl());
        }
        if (capture.getHost() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, capture.getHost());
        }
        if (capture.getPath() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, capture.getPath());
        }
        if (capture.getMethod() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, capture.getMethod());
        }
        if (capture.getRequestHeader() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, capture.getRequestHeader());
        }
        if (capture.getResponseHeader() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, capture.getResponseHeader());
        }
        if (capture.getRequestContentType() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, capture.getRequestContentType());
        }
        if (capture.getResponseContentType() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, capture.getResponseContentType());
        }
        // statusCode is widened to a long for binding. The reads get it back with getInt.
        supportSQLiteStatement.bindLong(11, capture.getStatusCode());
        if (capture.getMessage() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, capture.getMessage());
        }
        supportSQLiteStatement.bindLong(13, capture.getDuration());
        supportSQLiteStatement.bindLong(14, capture.getRequestContentLength());
        supportSQLiteStatement.bindLong(15, capture.getResponseContentLength());
        if (capture.getResponseBody() == null) {
            supportSQLiteStatement.bindNull(16);
        } else {
            supportSQLiteStatement.bindString(16, capture.getResponseBody());
        }
        if (capture.getRequestBody() == null) {
            supportSQLiteStatement.bindNull(17);
        } else {
            supportSQLiteStatement.bindString(17, capture.getRequestBody());
        }
        if (capture.getError() == null) {
            supportSQLiteStatement.bindNull(18);
        } else {
            supportSQLiteStatement.bindString(18, capture.getError());
        }
    }
}
