/*
 * Holds a value in an AtomicReference and hands it to b only once, on dispose: getAndSet(null)
 * lets just the caller that swaps out a non-null value run b, even when dispose calls race.
 */
package rx.disposables;

import java.util.concurrent.atomic.AtomicReference;

public abstract class d_2<T> extends AtomicReference<T> implements Disposable {
    public abstract void b(T value);

    public d_2(T value) {
        super(value);
    }

    /**
     * A null value means disposed, so an instance built with null starts out already disposed.
     */
    public final boolean a() {
        return get() == null;
    }

    @Override
    public final void dispose() {
        if (get() != null) {
            T andSet = getAndSet(null);
            if (andSet != null) {
                b(andSet);
            }
        }
    }
}
