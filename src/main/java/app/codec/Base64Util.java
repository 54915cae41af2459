package app.codec;

/**
 * Handles encoding and decoding of byte arrays to Base64.
 *
 */
public final class Base64Util {
	
	/**
	 * Turns a byte array into a string using the Base64 encoding scheme.
	 * @return The Base64 encoded string.
	 */
	public static String encode(byte[] bytes) {
		return Base64.encode(bytes);
	}
	
	/**
	 * Turns a Base64 encoded string into a byte array.
	 * @return The decoded byte array.
	 */
	public static byte[] decode(String base64String) {
		return Base64.decode(base64String);
	}
	
}
