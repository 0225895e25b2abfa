/*
 * Runs a cache query for a package, event and origin as a Callable. call flushes the app before
 * reading its cache store, passes the store to QuotaManager.requireStore, and returns the store's
 * query result as is.
 */
package app.util;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final CacheHolder service;
    public final String packageName;
    public final String eventName;
    public final String origin;

    @Override
    public final Object call() throws Exception {
        this.service.app.flush();
        CacheStore store = this.service.app.cacheStore;
        QuotaManager.requireStore(store);
        return store.query(this.packageName, this.eventName, this.origin);
    }

    public QueryCallable(CacheHolder holder, String packageName, String eventName, String origin) {
        this.service = holder;
        this.packageName = packageName;
        this.eventName = eventName;
        this.origin = origin;
    }
}
