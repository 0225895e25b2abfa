/*
 * Base for multi-value sources: subscribe passes the observer to subscribeActual and wraps
 * non-fatal failures in a NullPointerException, but it does not reject a null observer itself.
 */
package app.rx.core;

import app.util.BundleUtils;

public abstract class AbstractObservable<T> implements ValueSource<T> {
    public abstract void subscribeActual(ValueObserver<? super T> valueObserver);

    @Override // app.rx.core.ValueSource
    public final void subscribe(ValueObserver<? super T> observer) {
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e2) {
            BundleUtils.throwIfFatal(e2);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e2);
            throw npe;
        }
    }
}
