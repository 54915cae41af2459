/*
 * Uses the same two-digits-per-byte scheme with uppercase digits, and adds helpers that convert
 * one byte or one digit pair without BaseCodec's loops. Decoding looks digits up in DIGIT_VALUES,
 * where each value is stored under the digit and under StringUtils.toLowerChar of it.
 */
package app.codec;

import app.phone.util.StringUtils;

/**
 * Note: Works on 8-bit values only.
 */
public final class HexUpperCodec extends BaseCodec {
	
	public static final HexUpperCodec INSTANCE = new HexUpperCodec();
	
	public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
	public static final int[] DIGIT_VALUES = new int[128];
	
	static {
		for (int i = 0; i < HEX_DIGITS.length; i += 1) {
			DIGIT_VALUES[HEX_DIGITS[i]] = i;
			DIGIT_VALUES[StringUtils.toLowerChar(HEX_DIGITS[i])] = i;
		}
	}
	
	@Override
	public char encodeUnit(int charOffset, int byteOffset, int unused_bytesInUnit, byte[] bytes) {
		int i = (int)bytes[byteOffset] & 0xFF;
		// charOffset 0 gives the high nibble, so 0xA7 encodes as 'A' then '7'.
		if (charOffset == 0) i = i >>> 4;
		else i = i & 0x0F;
		
		return HEX_DIGITS[i];
	}
	
	public char lowNibbleChar(byte b) {
		// The low four bits are the same for signed and unsigned bytes, so no 0xFF mask is needed
		// here.
		return HEX_DIGITS[b & 0x0F];
	}
	
	public char highNibbleChar(byte b) {
		// The 0xFF mask before the shift matters: (byte)0xA7 is -89, and -89 >>> 4 would index far
		// past the table; with the mask the result is 10, which is 'A'.
		return HEX_DIGITS[(b & 0xFF) >>> 4];
	}
	
	@Override
	public byte decodeUnit(int unused_byteOffset, int charOffset, int unused_charsInUnit, char[] chars) {
		int nibble0 = DIGIT_VALUES[chars[charOffset]];
		int nibble1 = DIGIT_VALUES[chars[charOffset + 1]];
		int byteAsInt = (nibble0 << 4) + nibble1;
		
		return (byte)byteAsInt;
	}
	
	public byte decodeHexPair(char hexDigit1, char hexDigit2) {
		int nibble0 = DIGIT_VALUES[hexDigit1];
		int nibble1 = DIGIT_VALUES[hexDigit2];
		// The first digit supplies the high nibble; ('F', 'F') gives 255, which the byte cast
		// stores as -1.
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
	public int bytesInUnit(int unused_offset, int availableByteCount, byte[] data) {
		if (availableByteCount == 1) return 2;
		return 0;
	}
	@Override
	public int charsInUnit(int unused_offset, int availableCharCount, char[] chars) {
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
		return "HEX";
	}
	
}
