/*
 * Converts between UTF-8 bytes and chars using one-, two- and three-byte sequences. encodeUnit
 * turns a byte sequence into one char, and decodeUnit yields one byte of a char's sequence.
 * BaseCodec.encode tries lengths 1 to 3 in bytesInUnit until the lead byte accepts one, while
 * BaseCodec.decode gets the byte count from charsInUnit and calls decodeUnit once per byte index.
 */
package app.codec;

import app.glyph.error.RuntimeWrapperException;

public final class Utf8Codec extends BaseCodec {
	
	public static final Utf8Codec INSTANCE = new Utf8Codec();
	
	/**
	 * The UTF-8 byte order mark; if the input starts with it, encodeUnit turns it into char U+FEFF
	 * like any other sequence.
	 */
	public static final byte[] UTF8_BOM = new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF };
	
	@Override
	public int getMinBytesPerUnit() {
		return 1;
	}
	@Override
	public int getMaxBytesPerUnit() {
		return 3;
	}
	@Override
	public int bytesInUnit(int offset, int availableByteCount, byte[] data) {
		int encoded = (int)data[offset] & 0xFF;
		
		// The three-byte test must come first, because a lead such as 0xE2 also matches the 0xC0
		// mask, while 0xC3 matches only the two-byte test. Bytes 0x80 to 0xBF fail both tests and
		// throw.
		if ((encoded & 0xE0) == 0xE0) {
			if (availableByteCount == 3) return 1;
			return 0;
		}
		if ((encoded & 0xC0) == 0xC0) {
			if (availableByteCount == 2) return 1;
			return 0;
		}
		if (encoded >= 0x80) throw new RuntimeWrapperException("Error decoding UTF-8.");
		
		if (availableByteCount == 1) return 1;
		return 0;
	}
	@Override
	public int charsInUnit(int offset, int availableCharCount, char[] chars) {
		int charCodepoint = (int)chars[offset] & 0xFFFF;
		
		// availableCharCount is ignored, and the return value is a byte count: 1 for 'A', 2 for
		// U+00E9 and 3 for U+20AC.
		if (charCodepoint < 0x80) return 1;
		if (charCodepoint < 0x800) return 2;
		if (charCodepoint < 0x10000) return 3;
		
		throw new RuntimeWrapperException("Error encoding UTF-8.");
	}
	
	@Override
	public int getMinDecodedUnitChars() {
		return 1;
	}
	@Override
	public int getMaxDecodedUnitChars() {
		return 1;
	}
	@Override
	public int getMaxEncodedUnitChars() {
		return 1;
	}
	
	
	@Override
	public int getMaxBytesPerChar() {
		return 3;
	}
	
	@Override
	public char encodeUnit(int charOffset, int byteOffset, int bytesInUnit, byte[] bytes) {
		// If bit pattern == 0xxx xxxx: Ignore 0.
		// If bit pattern == 110x xxxx: Ignore 110, read the remaining X's as part of the codepoint.
		// If bit pattern == 1110 xxxx: Ignore 1110, combine remaining X's into codepoint.
		// Else, "Error decoding UTF-8."
		
		final int lead = ((int)bytes[byteOffset] & 0xFF);
		
		if ((lead & 0xE0) == 0xE0) {
			// The bytes E2 82 AC give (0x2 << 12) | (0x02 << 6) | 0x2C = 0x20AC.
			final int codepoint =
					((lead & 0x0F) << 12) |
					((bytes[byteOffset + 1] & 0x3F) << 6) |
					(bytes[byteOffset + 2] & 0x3F)
			;
			return (char)codepoint;
		}
		
		if ((lead & 0xC0) == 0xC0) {
			final int codepoint =
					((lead & 0x1F) << 6) |
					(bytes[byteOffset + 1] & 0x3F)
			;
			return (char)codepoint;
		}
		
		if (lead < 0x80) return (char)lead; // Use first 1 byte only
		
		throw new RuntimeWrapperException("Error decoding UTF-8.");
	}
	
	@Override
	public byte decodeUnit(int byteOffset, int charOffset, int maxBytesInUnit, char[] chars) {
		final int charCodepoint = (int)chars[charOffset] & 0xFFFF;
		
		if (charCodepoint < 0x80) return (byte)charCodepoint;
		
		if (charCodepoint < 0x800) {
			// U+00E9 yields 0xC0 | 0x03 = 0xC3, then 0x80 | 0x29 = 0xA9.
			if (byteOffset == 0) return (byte)(0xC0 /* 1100 0000 */ | (charCodepoint >> 6));
			return (byte)(0x80 /* 1000 0000 */ | charCodepoint & 0x3F /* 0011 1111 */);
		}
		if (charCodepoint >= 0x10000) throw new RuntimeWrapperException("Error encoding UTF-8.");
		
		// & binds tighter than |, so only the six code bits are masked; U+20AC yields E2, 82, AC.
		if (byteOffset == 0) return (byte)(0xE0 /* 1110 0000 */ | (charCodepoint >> 12));
		if (byteOffset == 1) return (byte)(0x80 /* 1000 0000 */ | (charCodepoint >> 6) & 0x3F /* 0011 1111 */);
		
		return (byte)(0x80 /* 1000 0000 */ | charCodepoint & 0x3F /* 0011 1111 */);
	}
	
	@Override
	public String toString() {
		return "UTF8";
	}

}
