package app.cache;

/**
 * The name some callers use for app.cache.lru.LruCache.
 */
public class LruCache<K, V> extends app.cache.lru.LruCache<K, V> {

	public LruCache(int capacity) {
		super(capacity);
	}

	public LruCache(int capacity, long maxAge) {
		super(capacity, maxAge);
	}
}
