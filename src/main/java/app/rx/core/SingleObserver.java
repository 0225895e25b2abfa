/*
 * Callbacks for one-result sources: subscription handle, success value or error.
 */
package app.rx.core;

import io.reactivex.disposables.Disposable;

public interface SingleObserver<T> {
    void onError(Throwable e);

    void onSubscribe(Disposable d);

    void onSuccess(T t);
}
