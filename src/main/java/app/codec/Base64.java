/*
 * Converts between byte arrays and standard Base64 text with '=' padding, using the same 64-symbol
 * alphabet both ways: decode reads it through DECODE_TABLE and encode indexes it directly. Both
 * sides work in blocks of three bytes and four characters, and both return null for null input.
 */
package app.codec;

public final class Base64 {
	
	/**
	 * Indexed by character code, it holds each alphabet symbol's 6-bit value; codes outside the
	 * alphabet, '=' included, stay 0.
	 */
	public static final byte[] DECODE_TABLE = new byte[128];
	static {
		char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
		for (int i = 0; i < chars.length; i += 1) {
			int c = (int)chars[i];
			DECODE_TABLE[c] = (byte)i;
		}
	}
	
	public static byte[] decode(String base64Aray) {
		if (base64Aray == null) return null;
		
		final int _4bytes = 4;
		final int _6bits = 6;
		final int _3bytes = 3;
		final int _8bits = 8;
		final char pad = '=';
		
		int bitsPerChar = _6bits;
		int decodeBlockSize = _3bytes;
		int byteBlockSize = _4bytes;
		int bitsPerByte = _8bits;
		
		// PREPARE
		
		int len = base64Aray.length();
		if (len == 0) return new byte[0];
		
		// The output length is three bytes per four characters, less one for each trailing '=', so
		// "TWE=" gives 3 - 1 = 2 bytes.
		int byteCount = len / byteBlockSize * decodeBlockSize;
		if (base64Aray.charAt(len - 2) == pad) byteCount -= 1; // 2 instances of padding
		if (base64Aray.charAt(len - 1) == pad) byteCount -= 1; // or 1 instance of padding
		byte[] outBuf = new byte[byteCount];
		
		// CONVERT
		
		int i = 0; //character index
		int j = 0; //byte index
		
		while (i < len) {
			int[] charInts = new int[byteBlockSize];
			for (int k = 0; k < byteBlockSize; k += 1) {
				char c = base64Aray.charAt(i);
				int cast = (int)c & 0xFF;
				charInts[k] = DECODE_TABLE[cast];
				i += 1;
			}
			
			// Convert 4 characters into 3 bytes
			int block = (charInts[0] << (bitsPerChar * 3)) | (charInts[1] << (bitsPerChar * 2))
					| (charInts[2] << (bitsPerChar * 1)) | charInts[3];
			
			// Add the 3 bytes to the output (in a loop from the top to bottom of the block) and stop in special cases
			for (int k = decodeBlockSize - 1; k >= 0; k -= 1) {
				outBuf[j] = (byte)(block >> (bitsPerByte * k));
				j += 1;
				// Once the last real byte is written partway through a block, the remaining shifts
				// would read padding bits, so the method returns there. For "TWE=", the block
				// 0x4D6100 yields 0x4D and 0x61 and returns before the zero byte.
				if (k > 0 && j == byteCount) return outBuf; // special case: we were padded
			}
		}
		
		return outBuf;
	}
	
	static public String encode(byte[] inputBytes) {
		
		if (inputBytes == null) return null;
		
		final char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
		final char pad = '=';
		
		final int _4bytes = 4;
		final int _3bytes = 3;
		final int _18bits = 18;
		final int _16bits = 16;
		final int _12bits = 12;
		final int _8bits = 8;
		final int _6bits = 6;
		
		int outputIndex = 0; // the next place to add characters
		
		int maxByteIndex = inputBytes.length - 1;
		
		// Empty input gives maxByteIndex -1 and unitCount 0, so the result is an empty string.
		// Five bytes give (4 + 3) / 3 = 2 blocks, which is 8 characters.
		int unitCount = (maxByteIndex + _3bytes) / _3bytes; // byte count divided by 3, rounded up
		int successiveIntegerCount = _4bytes;
		int characterCount = unitCount * successiveIntegerCount;
		char[] out = new char[characterCount];
		
		int inputOffset = 0;
		while (true) {
			if (inputOffset <= maxByteIndex) {
				// The value of remaining picks the padding: 1 leaves two '=' and 2 leaves one. The
				// bytes "Ma" pack into 0x4D6100 and split into 19, 22, 4, giving "TWE=".
				int remaining = maxByteIndex - inputOffset + 1; // bytes left at the start of this block
				
				int i = ((int)inputBytes[inputOffset] & 0xFF) << _16bits;
				inputOffset += 1;
				
				int x = 0;
				if (inputOffset <= maxByteIndex) {
					x = ((int)inputBytes[inputOffset] & 0xFF) << _8bits;
					i = i | x;
					inputOffset += 1;
				}
				
				x = 0;
				if (inputOffset <= maxByteIndex) {
					x = ((int)inputBytes[inputOffset] & 0xFF);
					i = i | x;
					inputOffset += 1;
				}
				
				x = i;
				x = x >> _18bits;
				x = x & 63;
				out[outputIndex] = chars[x];
				outputIndex += 1;
				
				x = i;
				x = x >> _12bits;
				x = x & 63;
				out[outputIndex] = chars[x];
				outputIndex += 1;
				
				if (remaining > 1) {
					x = i;
					x = x >> _6bits;
					x = x & 63;
					out[outputIndex] = chars[x];
				} else out[outputIndex] = pad;
				outputIndex += 1;
				
				if (remaining > 2) {
					x = i;
					x = x & 63;
					out[outputIndex] = chars[x];
				} else out[outputIndex] = pad;
				outputIndex += 1;
			} else break;
		}
		
		return new String(out);
	}
	
}
