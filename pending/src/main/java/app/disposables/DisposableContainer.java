/*
 * Container operations for sf.c items; in CompositeDisposable, remove is delete followed by
 * dispose.
 */
package app.disposables;

public interface DisposableContainer {
    boolean add(sf.c disposable);

    boolean delete(sf.c disposable);

    boolean remove(sf.c disposable);
}
