/*
 * Base for single-result sources. subscribe rejects a null observer, hands the observer to the
 * subclass's subscribeActual, and turns any non-fatal failure into a NullPointerException that
 * carries the cause. observeOn and toFlowable only wrap this source in another source type and do
 * not subscribe.
 */
package app.rx.core;

import fusion.ObservableFusible;
import singles.ScheduledSingle;
import singles.SingleObservableAdapter;
import app.util.BundleUtils;

public abstract class AbstractSingle<T> implements SingleSource<T> {
    public abstract void subscribeActual(SingleObserver<? super T> singleObserver);

    @Override // app.rx.core.SingleSource
    public final void subscribe(SingleObserver<? super T> observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e2) {
            // Fatal errors, as BundleUtils.throwIfFatal judges them, leave from there; anything
            // that gets past it is wrapped with the original kept as the cause.
            BundleUtils.throwIfFatal(e2);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e2);
            throw npe;
        }
    }

    public final ScheduledSingle observeOn(ObservableScheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new ScheduledSingle<>(this, scheduler);
    }

    public final ObservableSource2<T> toFlowable() {
        // A source that implements ObservableFusible supplies its own conversion; any other source
        // is wrapped in a SingleObservableAdapter.
        return this instanceof ObservableFusible ? ((ObservableFusible) this).fuseToObservable() : new SingleObservableAdapter<>(this);
    }
}
