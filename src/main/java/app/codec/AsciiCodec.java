/*
 * Maps bytes to chars one for one through the unit loops in BaseCodec. Every unit is one byte and
 * one char in both directions, so each count method returns 1, and encodeUnit and decodeUnit each
 * convert a single element.
 */
package app.codec;

public final class AsciiCodec extends BaseCodec {
	
	static public final AsciiCodec INSTANCE = new AsciiCodec();
	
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
		if (availableByteCount == 1) return 1;
		return 0;
	}
	@Override
	public int charsInUnit(int offset, int availableCharCount, char[] chars) {
		if (availableCharCount == 1) return 1;
		return 0;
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
		return 1;
	}
	
	@Override
	public char encodeUnit(int charOffset, int byteOffset, int maxCharsInUnit, byte[] bytes) {
		// Masking with 0xFF turns a negative byte such as (byte)0xE9, which is -23, into char 0xE9
		// instead of a sign-extended value.
		int firstByteAsInt = (int)bytes[byteOffset] & 0xFF;
		return (char)firstByteAsInt;
	}
	@Override
	public byte decodeUnit(int byteOffset, int charOffset, int maxBytesInUnit, char[] chars) {
		int firstCharAsCodepoint = (int)chars[charOffset] & 0xFF;
		return (byte)firstCharAsCodepoint; // Keeps the low 8 bits, not just ASCII's 7
	}
	
	@Override
	public String toString() {
		return "ASCII";
	}
	
}
