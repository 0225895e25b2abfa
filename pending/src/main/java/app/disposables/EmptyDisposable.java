/*
 * Stateless constants acting as a queue that is always empty and a dispose that does nothing;
 * offer always throws.
 */
package app.disposables;

public enum EmptyDisposable implements xf.c<Object> {
    INSTANCE,
    NEVER;

    public static void error(Throwable th, pf.q_2<?> observer) {
        observer.a(INSTANCE);
        observer.onError(th);
    }

    @Override
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void clear() {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isEmpty() {
        return true;
    }

    @Override
    public final int j(int mode) {
        // Keeps only bit 2 of the requested mode: mode 3 gives 2, mode 1 gives 0.
        return mode & 2;
    }

    @Override
    public final Object poll() throws Exception {
        return null;
    }
}
