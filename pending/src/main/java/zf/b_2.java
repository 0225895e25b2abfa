/*
 * Subscribes a source on a scheduler. One wrapper serves three roles: the downstream observer sees
 * it as its disposable, the scheduler runs it as a Runnable, and the source sees it as its
 * observer. The task the scheduler returns is stored in the wrapper's holder b. The wrapper's
 * dispose clears both its own reference and b. Completion and errors pass straight through to the
 * downstream observer.
 */
package zf;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.core.c;
import app.rx.core.r_2;

import app.disposables.f;

public final class b_2 extends o2.a_2 {
    public final c a;
    public final r_2 b;

    public b_2(zf.a_2 source, r_2 scheduler) {
        this.a = source;
        this.b = scheduler;
    }

    @Override
    public final void i(pf.a_2 completableObserver) {
        a_2 subscribeOnObserver = new a_2(completableObserver, this.a);
        // The downstream observer gets the wrapper before scheduling, so it can dispose it before
        // run executes.
        completableObserver.a(subscribeOnObserver);
        sf.c task = this.b.b(subscribeOnObserver);
        f sequentialDisposable = subscribeOnObserver.b;
        sequentialDisposable.getClass();
        // The scheduled task goes into the wrapper's holder, which the wrapper's dispose clears as
        // well.
        vf.c.j(sequentialDisposable, task);
    }

    public static final class a_2 extends AtomicReference<sf.c> implements pf.a_2, sf.c, Runnable {
        public final pf.a_2 a;
        /**
         * Subscribed from run, on whatever thread the scheduler uses.
         */
        public final c c_3;
        /**
         * Holds the scheduled task, separate from the upstream disposable kept in the wrapper's
         * own reference.
         */
        public final f b;

        public a_2(pf.a_2 completableObserver, c completableSource) {
            this.a = completableObserver;
            this.c_3 = completableSource;
            this.b = new f();
        }

        @Override
        public final void a(sf.c disposable) {
            // The source's disposable is stored in this wrapper's own AtomicReference value.
            vf.c.n(this, disposable);
        }

        @Override
        public final void dispose() {
            vf.c.a(this);
            f sequentialDisposable = this.b;
            sequentialDisposable.getClass();
            vf.c.a(sequentialDisposable);
        }

        @Override
        public final void onComplete() {
            this.a.onComplete();
        }

        @Override
        public final void onError(Throwable error) {
            this.a.onError(error);
        }

        @Override
        public final void run() {
            // The wrapper becomes the source's observer, so the source's terminal events reach a
            // through onComplete and onError.
            this.c_3.a(this);
        }
    }
}
