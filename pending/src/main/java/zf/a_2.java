/*
 * Runs a source against an emitter whose atomic slot holds the current resource. The emitter goes
 * to the observer before the source is called, so the observer can dispose it early. If the source
 * throws, the error is sent to the observer only if the slot can be swapped to DISPOSED. Otherwise
 * the error goes to the fallback handler.
 */
package zf;

import app.util.n1_2;

import java.util.concurrent.atomic.AtomicReference;

import app.capture.c;

public final class a_2 extends o2.a_2 {
    /**
     * Invoked once for each subscription, with a new emitter each time.
     */
    public final pf.b_2 a;

    public a_2(c onSubscribe) {
        this.a = onSubscribe;
    }

    @Override
    public final void i(pf.a_2 completableObserver) {
        a_3 safeEmitter = new a_3(completableObserver);
        // The observer gets the emitter before the source runs, so it can dispose it even while
        // the source is still running.
        completableObserver.a(safeEmitter);
        boolean handled = false;
        try {
            this.a.a(safeEmitter);
        } catch (Throwable error) {
            n1_2.R(error);
            // Deliver the error downstream unless already disposed, otherwise hand it to the global handler
            Object obj = safeEmitter.get();
            vf.c disposableHelper = vf.c.DISPOSED;
            if (obj != disposableHelper) {
                // getAndSet closes the gap after the get above: if DISPOSED was stored in between,
                // andSet equals DISPOSED, onError is skipped, and handled stays false.
                sf.c andSet = safeEmitter.getAndSet(disposableHelper);
                if (andSet != disposableHelper) {
                    try {
                        safeEmitter.a.onError(error);
                    } finally {
                        // The resource held before the swap is released even if onError throws.
                        if (andSet != null) {
                            andSet.dispose();
                        }
                    }
                    handled = true;
                }
            }
            if (!handled) {
                jg.a_2.b(error);
            }
        }
    }

    /**
     * The held AtomicReference value is the emitter's current resource; DISPOSED stored there
     * marks it finished.
     */
    public static final class a_3 extends AtomicReference<sf.c> implements sf.c {
        public final pf.a_2 a;

        public a_3(pf.a_2 completableObserver) {
            this.a = completableObserver;
        }

        @Override
        public final void dispose() {
            vf.c.a(this);
        }

        @Override
        public final String toString() {
            // Shows the class name and the held value, for example "a_3{null}" before any resource
            // is set.
            return String.format("%s{%s}", new Object[]{a_3.class.getSimpleName(), super.toString()});
        }
    }
}
