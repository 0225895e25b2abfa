/*
 * Callbacks for a value stream: subscription handle, values, completion or error.
 */
package app.rx.core;

import io.reactivex.disposables.Disposable;

public interface ValueObserver<T> {
    void onComplete();

    void onError(Throwable t);

    void onNext(T t);

    void onSubscribe(Disposable d);
}
