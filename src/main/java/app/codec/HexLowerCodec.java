/*
 * Writes each byte as two lowercase hex digits and reads digit pairs back into bytes through
 * BaseCodec's loops. bytesInUnit reports two chars per byte, and charsInUnit reports one byte per
 * two chars.
 */
package app.codec;

import app.phone.util.StringUtils;

/**
 * Note: Works on 8-bit values only.
 */
public final class HexLowerCodec extends BaseCodec {
	
	public static final HexLowerCodec INSTANCE = new HexLowerCodec();
	
	public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();
	public static final int[] DIGIT_VALUES = new int[128];
	
	static {
		for (int i = 0; i < HEX_DIGITS.length; i += 1) {
			DIGIT_VALUES[HEX_DIGITS[i]] = i;
			DIGIT_VALUES[StringUtils.toLowerChar(HEX_DIGITS[i])] = i;
		}
	}
	
	
	@Override
	public char encodeUnit(int charOffset, int byteOffset, int bytesInUnit, byte[] bytes) {
		int i = (int)bytes[byteOffset] & 0xFF;
		// charOffset 0 selects the high nibble and 1 selects the low one, so 0xA7 encodes as 'a'
		// then '7'.
		if (charOffset == 0) i = i >>> 4;
		else i = i & 0x0F;
		
		return HEX_DIGITS[i];
	}
	
	@Override
	public byte decodeUnit(int byteOffset, int charOffset, int charsInUnit, char[] chars) {
		int nibble0 = DIGIT_VALUES[chars[charOffset]];
		int nibble1 = DIGIT_VALUES[chars[charOffset + 1]];
		// For example, "3f" gives (3 << 4) + 15 = 63.
		int byteAsInt = (nibble0 << 4) + nibble1;
		
		return (byte)byteAsInt;
	}
	
	@Override
	public int getMinBytesPerUnit() {
		return 1;
	}
	@Override
	public int getMaxBytesPerUnit() {
		return 1;
	}
	@Override
	public int bytesInUnit(int offset, int availableByteCount, byte[] data) {
		// BaseCodec.encode only ever tries a one-byte unit here, because the minimum and maximum
		// bytes per unit are both 1.
		if (availableByteCount == 1) return 2;
		return 0;
	}
	@Override
	public int charsInUnit(int offset, int availableCharCount, char[] chars) {
		if (availableCharCount == 2) return 1;
		return 0;
	}
	
	@Override
	public int getMaxEncodedUnitChars() {
		return 2;
	}
	
	@Override
	public int getMinDecodedUnitChars() {
		return 2;
	}
	@Override
	public int getMaxDecodedUnitChars() {
		return 2;
	}
	
	@Override
	public int getMaxBytesPerChar() {
		return 1;
	}
	
	@Override
	public String toString() {
		return "HEX-Lower";
	}
	
}
