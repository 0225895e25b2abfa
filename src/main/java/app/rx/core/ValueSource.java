/*
 * Source that attaches a ValueObserver; AbstractObservable implements it.
 */
package app.rx.core;

public interface ValueSource<T> {
    void subscribe(ValueObserver<? super T> observer);
}
