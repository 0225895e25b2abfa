/*
 * Answers a request key with an array sized to the number of cached entries under that key,
 * rotating that key's entry list on each lookup. The snapshot and the array are built in two
 * separate locked sections.
 */
package app.query;

import app.request.QueryRequest;
import app.request.QueryResponse;

import java.util.Hashtable;
import java.util.LinkedList;

public final class QueryCache {

    public final Hashtable<String, LinkedList<CacheEntry>> entries = new Hashtable<>();

    public String[] query(QueryRequest request, QueryResponse response) {
        LinkedList<CacheEntry> out;
        synchronized (this) {
            final String key = request.key;
            final LinkedList<CacheEntry> entry = entries.get(key);
            // An unknown key or an empty list gives null rather than an empty array.
            if (entry == null || entry.isEmpty()) {
                return null;
            }

            // rotate: move the first entry to the end
            if (entry.size() > 1) {
                // With entries [A, B, C], the list becomes [B, C, A] and is copied in that order
                // below.
                final CacheEntry headEntry = entry.get(0);
                entry.remove(0);
                entry.add(headEntry);
            }

            final LinkedList<CacheEntry> requestList = new LinkedList<>();
            final LinkedList<CacheEntry> alternative = new LinkedList<>();
            for (CacheEntry cacheEntry : entry) {
                requestList.add(cacheEntry);
            }
            out = alternative.isEmpty() ? requestList : alternative;
        }

        String[] rs;

        synchronized (this) {
            final LinkedList<CacheEntry> found = out;

            // Every slot of the returned array is left null; only its length reflects the entry
            // count.
            int outSize = found.size();
            rs = new String[outSize];
            for (int i = 0; i < outSize; i++) {
                rs[i] = null;
            }
        }
        return rs;
    }


    public static final class CacheEntry {

        @Override
        public final boolean equals(Object object) {
            if (this == object) return true;    // self check

            if (object == null || !(object instanceof CacheEntry)) return false;    // null check and type check

            // Any other object, even another CacheEntry, compares unequal, so equality here is
            // identity.
            return false;
        }
    }
}
