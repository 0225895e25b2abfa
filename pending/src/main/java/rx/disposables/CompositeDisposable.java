/*
 * Collects disposables in a lazily created OpenHashSet so they can be disposed together. A
 * volatile disposed flag is checked first without a lock and again inside synchronized (this), so
 * calls after disposal return quickly while adds and removals stay consistent with dispose. Once
 * disposed, the container stays disposed: later adds dispose the new item at once and removals
 * report false. dispose swaps the set out under the lock, then disposes the members outside it and
 * gathers their errors.
 */
package rx.disposables;

import app.util.BundleUtils;
import app.rxutil.ExceptionHelper;
import app.rxutil.OpenHashSet;
import tf.CompositeException;
import app.disposables.DisposableContainer;

import java.util.ArrayList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Only dispose sets this, always to true inside the lock, and nothing resets it.
     */
    public volatile boolean disposed;
    public OpenHashSet<Disposable> a;

    @Override
    public final boolean a(Disposable d) {
        if (d == null) {
            throw new NullPointerException("disposable is null");
        } else if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    OpenHashSet<Disposable> set = this.a;
                    if (set == null) {
                        set = new OpenHashSet<>();
                        this.a = set;
                    }
                    set.a(d);
                    return true;
                }
            }
        }
        // Reached only when the container is already disposed, so the caller's disposable is still
        // released; false signals that it was not added.
        d.dispose();
        return false;
    }

    @Override
    public final boolean b(Disposable d) {
        // Disposes only what was actually removed, so an item this container does not hold is left
        // untouched.
        if (!delete(d)) {
            return false;
        }
        d.dispose();
        return true;
    }

    @Override
    public boolean delete(Disposable disposable) {
        if (disposable == null) {
            throw new NullPointerException("disposables is null");
        } else if (this.disposed) {
            return false;
        } else {
            synchronized (this) {
                if (this.disposed) {
                    return false;
                }
                OpenHashSet<Disposable> set = this.a;
                if (set != null) {
                    // Reads the set's slot array and mask directly to locate the item, then hands
                    // the matching slot to set.b for removal.
                    Object[] keys = set.d;
                    int mask = set.a;
                    // linear probing from the mixed hash slot
                    int hash = -1640531527 * disposable.hashCode();
                    int index = (hash ^ (hash >>> 16)) & mask;
                    Object k = keys[index];
                    boolean found = false;
                    if (k != null) {
                        if (k.equals(disposable)) {
                            set.b(index, mask, keys);
                            found = true;
                        } else {
                            while (true) {
                                // Stepping by one and masking wraps past the last slot; an empty
                                // slot ends the probe and means the item is absent.
                                index = (index + 1) & mask;
                                k = keys[index];
                                if (k == null) {
                                    break;
                                } else if (k.equals(disposable)) {
                                    set.b(index, mask, keys);
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (found) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            set = this.a;
            this.a = null;
        }
        List<Throwable> errors = null;
        if (set != null) {
            // Walks the raw slot array; the instanceof check skips empty slots.
            for (Object obj : set.d) {
                if (obj instanceof Disposable) {
                    try {
                        ((Disposable) obj).dispose();
                    } catch (Throwable th) {
                        // Each throwable goes through BundleUtils.throwIfFatal before it is
                        // collected, and the loop carries on so every remaining member still gets
                        // disposed.
                        BundleUtils.throwIfFatal(th);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(th);
                    }
                }
            }
            if (errors != null) {
                // A single error is rethrown on its own through ExceptionHelper.a; two or more are
                // wrapped together in one CompositeException.
                if (errors.size() == 1) {
                    throw ExceptionHelper.a(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }
}
