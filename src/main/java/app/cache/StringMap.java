package app.cache;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Map that keeps its entries in insertion order, so they can also be reached by index through
 * keyAt and valueAt (get with an int is by index too; an Integer key goes to get(Object)); sort
 * reorders the entries by key.
 */
public class StringMap<K, V> {

	private final ArrayList<K> keys;
	private final ArrayList<V> values;
	private final HashMap<K, Integer> indices;

	public StringMap() {
		this(8);
	}

	public StringMap(int capacity) {
		keys = new ArrayList<>(capacity);
		values = new ArrayList<>(capacity);
		indices = new HashMap<>(capacity);
	}

	public int size() {
		return keys.size();
	}

	public V get(Object key) {
		Integer index = indices.get(key);
		return index != null ? values.get(index) : null;
	}

	/** The value at a position in the map's order (as valueAt); a key is looked up with get(Object). */
	public V get(int index) {
		return valueAt(index);
	}

	public V getValue(K key) {
		return get(key);
	}

	public V getOrDefault(Object key, V fallback) {
		Integer index = indices.get(key);
		return index != null ? values.get(index) : fallback;
	}

	public boolean containsKey(Object key) {
		return indices.containsKey(key);
	}

	public boolean hasKey(Object key) {
		return containsKey(key);
	}

	public boolean containsValue(Object value) {
		return values.contains(value);
	}

	/** Stores the value; a new key goes last, a known key keeps its place. Returns the previous value. */
	public V put(K key, V value) {
		Integer index = indices.get(key);
		if (index != null) {
			return values.set(index, value);
		}
		indices.put(key, keys.size());
		keys.add(key);
		values.add(value);
		return null;
	}

	public V set(K key, V value) {
		return put(key, value);
	}

	public V remove(Object key) {
		Integer index = indices.remove(key);
		if (index == null) {
			return null;
		}
		keys.remove((int) index);
		V value = values.remove((int) index);
		reindex(index);
		return value;
	}

	public void clear() {
		keys.clear();
		values.clear();
		indices.clear();
	}

	public K keyAt(int index) {
		return keys.get(index);
	}

	public K getKey(int index) {
		return keyAt(index);
	}

	public V valueAt(int index) {
		return values.get(index);
	}

	public V getAt(int index) {
		return valueAt(index);
	}

	/** Reorders the entries by key. */
	public void sort(Comparator<? super K> comparator) {
		ArrayList<K> sorted = new ArrayList<>(keys);
		sorted.sort(comparator);
		ArrayList<V> reordered = new ArrayList<>(values.size());
		for (K key : sorted) {
			reordered.add(values.get(indices.get(key)));
		}
		keys.clear();
		keys.addAll(sorted);
		values.clear();
		values.addAll(reordered);
		reindex(0);
	}

	private void reindex(int from) {
		for (int i = from; i < keys.size(); i++) {
			indices.put(keys.get(i), i);
		}
	}
}
