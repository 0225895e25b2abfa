/*
 * Cancels the held uf.c object on the first dispose only; an exception from cancel is logged and
 * not rethrown.
 */
package app.disposables;

import app.util.BundleUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposable extends AtomicReference<uf.c> implements sf.c {
    public AtomicDisposable(uf.c cVar) {
        super(cVar);
    }

    @Override
    public void dispose() {
        if (get() != null) {
            // Swapping in null lets only one of several racing callers take the object, so cancel
            // runs at most once.
            uf.c andSet = getAndSet(null);
            if (andSet == null) {
                return;
            }
            try {
                andSet.cancel();
            } catch (Exception e) {
                BundleUtils.logError(e);
                jg.a_2.b(e);
            }
        }
    }
}
