/*
 * Declares the single dispose call that CompositeDisposable and d_2 implement.
 */
package rx.disposables;

public interface Disposable {
    void dispose();
}
