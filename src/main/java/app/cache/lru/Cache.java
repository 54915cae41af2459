package app.cache.lru;

/**
 * A bounded key-value cache: entries may be dropped, so get can miss after put.
 */
public interface Cache<K, V> {

	V get(K key);

	V put(K key, V value);

	V remove(K key);

	boolean containsKey(K key);

	void clear();
}
