package app.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Base64Test {

	@Test
	public void encodesAndDecodesWithEachPaddingLength() {
		assertEquals("TWFu", Base64Util.encode("Man".getBytes(StandardCharsets.US_ASCII)));
		assertEquals("TWE=", Base64Util.encode("Ma".getBytes(StandardCharsets.US_ASCII)));
		assertEquals("TQ==", Base64Util.encode("M".getBytes(StandardCharsets.US_ASCII)));

		byte[] data = {0, -1, 127, -128, 42, 7, 99};
		assertArrayEquals(data, Base64Util.decode(Base64Util.encode(data)));
		assertArrayEquals(new byte[] {'M', 'a'}, Base64Util.decode("TWE="));
	}
}
