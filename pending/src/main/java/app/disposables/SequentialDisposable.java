/*
 * Atomic slot for one sf.c item whose isDisposed, dispose and update calls all pass this reference
 * to static helpers in c.
 */
package app.disposables;

import app.disposables.c;

import java.util.concurrent.atomic.AtomicReference;

public final class SequentialDisposable extends AtomicReference<sf.c> implements sf.c {
    public SequentialDisposable() {
    }

    public SequentialDisposable(SequentialDisposable disposable) {
        // lazySet stores the initial item with an ordered write, which is weaker than set.
        lazySet(disposable);
    }

    public final boolean isDisposed() {
        return c.f(get());
    }

    @Override
    public void dispose() {
        c.a(this);
    }

    public boolean update(sf.c disposable) {
        return c.l(this, disposable);
    }
}
