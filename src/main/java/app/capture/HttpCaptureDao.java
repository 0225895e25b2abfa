package app.capture;

import io.belvinor.android.sdk.watcher.http.domain.HttpCapture;
import io.reactivex.Flowable;

import java.util.List;

/**
 * Room DAO over http_capture; HttpCaptureDaoImpl is its generated implementation.
 */
public interface HttpCaptureDao {
    /** Every capture, newest first; re-emits on each write to the table. */
    Flowable<List<HttpCapture>> getAll();

    /** Captures whose url matches the LIKE pattern, newest first. */
    Flowable<List<HttpCapture>> searchByUrl(String pattern);

    /** Deletes every capture with requestTime at or below time. */
    void deleteBefore(long time);

    /** Inserts all captures in one transaction. */
    void insert(HttpCapture... captures);
}
