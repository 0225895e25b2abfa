/*
 * Source that attaches a SingleObserver; AbstractSingle implements it.
 */
package app.rx.core;

public interface SingleSource<T> {
    void subscribe(SingleObserver<? super T> observer);
}
