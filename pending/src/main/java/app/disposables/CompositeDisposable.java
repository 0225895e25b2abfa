/*
 * Collects sf.c items in a lazily created list guarded by this object's monitor and a volatile
 * disposed flag. After dispose, add disposes the new item at once, and delete and remove return
 * false. dispose runs once: it detaches the list under the lock and disposes the items outside it.
 */
package app.disposables;

import app.util.BundleUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements sf.c, DisposableContainer {
    public LinkedList disposables;
    public volatile boolean disposed;

    @Override
    public final boolean add(sf.c disposable) {
        // The unlocked read skips locking once disposed; the re-check under the lock keeps an add
        // that races dispose out of the detached list.
        if (!this.disposed) {
            synchronized (this) {
                if (!this.disposed) {
                    LinkedList linkedList = this.disposables;
                    if (linkedList == null) {
                        linkedList = new LinkedList();
                        this.disposables = linkedList;
                    }
                    linkedList.add(disposable);
                    return true;
                }
            }
        }
        // Reached only after dispose: the item is disposed here so it is not left live, and false
        // says it was not kept.
        disposable.dispose();
        return false;
    }

    @Override
    public final boolean remove(sf.c disposable) {
        if (delete(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean delete(sf.c disposable) {
        // A null item throws NullPointerException; otherwise false means the item is absent or the
        // container is disposed, and the item itself is left alone.
        if (disposable != null) {
            if (this.disposed) {
                return false;
            }
            synchronized (this) {
                if (this.disposed) {
                    return false;
                }
                LinkedList linkedList = this.disposables;
                if (linkedList != null && linkedList.remove(disposable)) {
                    return true;
                }
                return false;
            }
        }
        throw new NullPointerException("Disposable item is null");
    }

    @Override
    public final void dispose() {
        if (this.disposed) {
            return;
        }
        LinkedList linkedList;
        ArrayList arrayList = null;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            this.disposed = true;
            linkedList = this.disposables;
            this.disposables = null;
        }
        if (linkedList != null) {
            // Each item is tried even if an earlier one throws; one failure is passed to ig.c.a
            // and the result thrown, while three would be thrown together as a tf.a_2 built from
            // the list.
            for (sf.c disposable : (List<sf.c>) linkedList) {
                try {
                    disposable.dispose();
                } catch (Throwable th) {
                    BundleUtils.logError(th);
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                    }
                    arrayList.add(th);
                }
            }
            if (arrayList != null) {
                if (arrayList.size() == 1) {
                    throw ig.c.a((Throwable) arrayList.get(0));
                }
                throw new tf.a_2(arrayList);
            }
        }
    }
}
