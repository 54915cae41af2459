package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RingBufferTest {

	@Test
	public void staysFirstInFirstOutWhileWrappingAndGrowing() {
		RingBuffer<Integer> ring = new RingBuffer<>(2);
		ring.add(1);
		ring.add(2);
		assertEquals(Integer.valueOf(1), ring.poll());
		ring.add(3);
		ring.add(4);

		assertEquals(3, ring.size());
		assertEquals(Integer.valueOf(3), ring.get(1));
		assertEquals(Integer.valueOf(2), ring.poll());
		assertEquals(Integer.valueOf(3), ring.poll());
		assertEquals(Integer.valueOf(4), ring.poll());
		assertNull(ring.poll());
	}
}
