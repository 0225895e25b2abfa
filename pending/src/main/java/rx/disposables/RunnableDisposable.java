/*
 * Runs a wrapped Runnable once on disposal through d_2, and gives a toString that shows its
 * current state.
 */
package rx.disposables;

public final class RunnableDisposable extends d_2<Runnable> {
    public RunnableDisposable(Runnable runnable) {
        super(runnable);
    }

    @Override
    public final void b(Runnable runnable) {
        runnable.run();
    }

    @Override
    public final String toString() {
        // Prints the disposed flag and the held runnable, which reads null once the object is
        // disposed.
        return androidx.compose.runtime.b_2.b("RunnableDisposable(disposed=").append(a()).append(", ").append(get())
                .append(")").toString();
    }
}
