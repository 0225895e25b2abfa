/*
 * Source of values that attaches a ReactiveObserver when subscribe is called.
 */
package app.rx.core;

public interface ReactiveSource<T> {
    void subscribe(ReactiveObserver<? super T> observer);
}
