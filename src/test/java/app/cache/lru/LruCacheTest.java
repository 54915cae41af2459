package app.cache.lru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class LruCacheTest {

	@Test
	public void evictsLeastRecentlyUsedAndTellsTheListener() {
		final List<String> removed = new ArrayList<>();
		LruCache<Integer, String> cache = new LruCache<>(2);
		cache.setListener(new LruCache.EvictionListener<String>() {
			@Override
			public void onAdded(String item) {
			}

			@Override
			public void onRemoved(String item) {
				removed.add(item);
			}
		});

		cache.put(1, "one");
		cache.put(2, "two");
		cache.get(1);
		cache.put(3, "three");

		assertNull(cache.get(2));
		assertEquals("one", cache.get(1));
		assertEquals("three", cache.get(3));
		assertEquals(1, removed.size());
		assertEquals("two", removed.get(0));
	}
}
