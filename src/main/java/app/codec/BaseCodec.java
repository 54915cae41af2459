package app.codec;

/**
 * Base for codecs that map between bytes and chars in units; subclasses describe unit sizes and
 * convert one char or byte of a unit per call.
 */
public abstract class BaseCodec {
	
	public abstract int bytesInUnit(int offset, int availableByteCount, byte[] data);
	public abstract int charsInUnit(int offset, int availableCharCount, char[] chars);
	
	public abstract int getMinBytesPerUnit();
	public abstract int getMaxBytesPerUnit();
	
	public abstract int getMaxEncodedUnitChars();
	
	public abstract int getMaxDecodedUnitChars();
	public abstract int getMinDecodedUnitChars();
	
	public abstract char encodeUnit(int charOffset, int byteOffset, int maxCharsInUnit, byte[] bytes);
	public abstract byte decodeUnit(int byteOffset, int charOffset, int maxBytesInUnit, char[] chars);
	
	public abstract int getMaxBytesPerChar();
	
	public String encode(byte[] bytes) {
		if (bytes == null) return null;
		
		int maxCharsPerUnit = getMaxEncodedUnitChars();
		int bytesPerUnitOffset = getMinBytesPerUnit();
		
		// Capacity estimate, e.g. hex with 10 bytes gives 10 * 2 / 1 + 1 = 21 chars.
		StringBuilder chars = new StringBuilder(bytes.length * maxCharsPerUnit / bytesPerUnitOffset + 1);
		// The +1 to avoid resizing if it ends up needing 1 char more than the calculation
		
		int offset = 0;
		while (offset < bytes.length) {
			// Tries unit sizes from smallest up and takes the first that bytesInUnit accepts; if
			// none accepts, offset never advances and the loop does not end.
			for (int bytesInUnit = bytesPerUnitOffset; bytesInUnit <= getMaxBytesPerUnit(); bytesInUnit += 1) {
				int charsInUnit = bytesInUnit(offset, bytesInUnit, bytes);
				if (charsInUnit > 0) {
					for (int charOffset = 0; charOffset < charsInUnit; charOffset += 1) {
						chars.append(encodeUnit(charOffset, offset, bytesInUnit, bytes));
					}
					offset += bytesInUnit;
					break;
				}
			}
		}
		return chars.toString();
	}
	
	public byte[] decode(String str) {
		if (str == null) return null;
		
		char[] chars = str.toCharArray();
		
		int maxBytesPerUnit = getMaxBytesPerChar();
		int minCharsPerUnit = getMinDecodedUnitChars();
		// Output is sized from the worst case and trimmed at the end, e.g. UTF-8 with 4 chars
		// gives 4 * 3 / 1 + 1 = 13 bytes.
		byte[] bytes = new byte[chars.length * maxBytesPerUnit / minCharsPerUnit + 1];
		// The +1 to avoid resizing if it ends up needing 1 byte more than the calculation
		
		int charOffset = 0;
		int byteOffset = 0;
		while (charOffset < chars.length) {
			// Same first-fit search as encode; a char run that no size accepts stalls the loop.
			for (int charsInUnit = getMinDecodedUnitChars(); charsInUnit <= getMaxDecodedUnitChars(); charsInUnit += 1) {
				int bytesInUnit = charsInUnit(charOffset, charsInUnit, chars);
				if (bytesInUnit > 0) {
					for (int byteIndex = 0; byteIndex < bytesInUnit; byteIndex += 1) {
						bytes[byteOffset] = decodeUnit(byteIndex, charOffset, charsInUnit, chars);
						byteOffset += 1;
					}
					charOffset += charsInUnit;
					break;
				}
			}
		}
		
		// Trims the oversized buffer to the bytes actually written.
		byte[] returnValue = new byte[byteOffset];
		System.arraycopy(bytes, 0, returnValue, 0, byteOffset);
		return returnValue;
	}
	
	/**
	 * To be implemented by subclass.
	 * Must return the codec name. Must be overridden to prevent default Object.toString() implementation from being used.
	 * The implementation can be as simple as {@code return "CC"}.
	 */
	@Override
	public abstract String toString();
	
}
