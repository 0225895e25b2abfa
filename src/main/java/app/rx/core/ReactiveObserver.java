/*
 * Callbacks for a stream of values: subscription handle, each value, completion, error.
 */
package app.rx.core;

import io.reactivex.disposables.Disposable;

public interface ReactiveObserver<T> {
    void onComplete();

    void onError(Throwable th);

    void onNext(T t);

    void onSubscribe(Disposable disposable);
}
