/*
 * Callbacks for a source without values: a subscription handle, completion or an error.
 */
package app.rx.core;

import io.reactivex.disposables.Disposable;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable t);

    void onSubscribe(Disposable d);
}
