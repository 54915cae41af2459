package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringMapTest {

	@Test
	public void keepsInsertionOrderForIndexedAccess() {
		StringMap<String, Integer> map = new StringMap<>(2);
		map.put("b", 1);
		map.put("a", 2);
		map.put("c", 3);
		assertEquals(Integer.valueOf(1), map.put("b", 10));

		map.remove("a");

		assertEquals(2, map.size());
		assertEquals("b", map.keyAt(0));
		assertEquals(Integer.valueOf(10), map.valueAt(0));
		assertEquals("c", map.keyAt(1));
		assertEquals(Integer.valueOf(3), map.get("c"));
		assertNull(map.get("a"));
		assertFalse(map.containsKey("a"));
	}

	@Test
	public void sortReordersEntriesByKey() {
		StringMap<String, Integer> map = new StringMap<>();
		map.put("z", 1);
		map.put("m", 2);
		map.put("a", 3);

		map.sort(String::compareTo);

		assertEquals("a", map.keyAt(0));
		assertEquals(Integer.valueOf(3), map.valueAt(0));
		assertEquals("z", map.keyAt(2));
		assertEquals(Integer.valueOf(1), map.get("z"));
	}
}
