/*
 * Library-internal holder of a shared LRU cache of CachedFont values keyed by string, reached
 * through INSTANCE.
 */
package geometry;

import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.collection.LruCache;

import fonts.CachedFont;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public final class ResultCache {
   public static final ResultCache INSTANCE = new ResultCache();
   // LruCache's default entry size is 1, so this cache holds at most 20 fonts before evicting the
   // least recently used one.
   public final LruCache<String, CachedFont> cache = new LruCache<>(20);

   // Public for tests, so a test can make a cache separate from INSTANCE.
   @VisibleForTesting
   public ResultCache() {
   }
}
