/*
 * Source that attaches a CompletableObserver when subscribe is called.
 */
package app.rx.core;

public interface CompletableSource {
    void subscribe(CompletableObserver observer);
}
