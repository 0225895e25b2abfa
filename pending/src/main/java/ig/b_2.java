/*
 * Atomically accumulates throwables in one reference: a adds an error, and b swaps in the value
 * held in c.a. Once that value is stored, a stops adding.
 */
package ig;

import java.util.concurrent.atomic.AtomicReference;

public final class b_2 extends AtomicReference<Throwable> {
    /**
     * Returns false without changing anything once c.a is stored; otherwise the first error is
     * stored as is and later ones are wrapped with the previous value in tf.a_2.
     */
    public final boolean a(Throwable t) {
        c.a_2 terminated = c.a;
        boolean flag;
        do {
            Throwable old = get();
            c.a_2 terminatedMarker = c.a;
            flag = false;
            if (old == terminatedMarker) {
                return flag;
            }
            Throwable combined = old == null ? t : new tf.a_2(old, t);
            // need to retry while the value is unchanged
            do {
                if (compareAndSet(old, combined)) {
                    flag = true;
                    break;
                }
            } while (get() == old);
        } while (!flag);
        return true;
    }

    public final Throwable b() {
        c.a_2 terminated = c.a;
        Throwable prev = get();
        c.a_2 terminatedMarker = c.a;
        // Repeated calls after the swap return c.a itself rather than a stored error.
        return prev != terminatedMarker ? getAndSet(terminatedMarker) : prev;
    }
}
