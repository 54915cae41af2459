package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Utf8CodecTest {

	@Test
	public void roundTripsOneTwoAndThreeByteChars() {
		String text = "a\u00e9\u20ac!";
		byte[] bytes = Utf8Codec.INSTANCE.decode(text);
		assertArrayEquals(text.getBytes(StandardCharsets.UTF_8), bytes);
		assertEquals(text, Utf8Codec.INSTANCE.encode(bytes));
	}
}
