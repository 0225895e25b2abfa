/*
 * Base class for disposables whose cleanup must run on the Android main thread. dispose() flips
 * the shared disposed flag once, then calls the subclass's onDisposed, either inline or posted to
 * the main thread.
 */
package app.rx;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public abstract class MainThreadDisposable implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    /**
     * Returns true if this resource has been disposed.
     *
     * @return true if this resource has been disposed
     */
    public final boolean isDisposed() {
        return disposed.get();
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose() call, from any thread, reach onDisposed;
        // later calls do nothing.
        if (disposed.compareAndSet(false, true)) {
            // On the main thread the cleanup runs synchronously, so it is finished when dispose()
            // returns.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                onDisposed();
            } else {
                // Off the main thread the cleanup is posted, so isDisposed can already report true
                // before onDisposed has run.
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        onDisposed();
                    }
                });
            }
        }
    }

    /**
     * Called on the main thread, at most once per instance.
     */
    public abstract void onDisposed();
}
