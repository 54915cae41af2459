/*
 * Encodes primitives, strings and byte slices as big-endian bytes and passes each byte straight to
 * the delegate sink through the inherited writeRawByte. Variable-length values carry a 4-byte
 * length prefix, with -1 marking null. Nothing is held back, so finish does nothing.
 */
package app.io.buffer;

import app.math.ByteUtil;

public class SinkDataWriter extends BaseByteSink implements DataWriter {

	public SinkDataWriter(ByteSink output) {
		super(output);
	}

	@Override
	public void finish() {
		//nop
	}

	@Override
	public void writeBoolean(boolean value) {
		writeRawByte((byte) (value ? 1 : 0));
	}

	@Override
	public void writeByte(byte value) {
		writeRawByte(value);
	}

	@Override
	public void writeBytes(byte[] bytes) {
		if (bytes != null) {
			writeSlice(bytes, 0, bytes.length);
		} else {
			writeInt(-1);
		}
	}

	@Override
	public void writeFloat(float value) {
		writeInt(ByteUtil.floatToRawIntBits(value));
	}

	@Override
	public void writeInt(int value) {
		// Most significant byte first: 258 is written as 00 00 01 02.
		writeRawByte((byte) ((value >>> 24) & 0xFF));
		writeRawByte((byte) ((value >>> 16) & 0xFF));
		writeRawByte((byte) ((value >>> 8) & 0xFF));
		writeRawByte((byte) ((value >>> 0) & 0xFF));
	}

	@Override
	public void writeLong(long value) {
		writeRawByte((byte) ((value >>> 56) & 0xFF));
		writeRawByte((byte) ((value >>> 48) & 0xFF));
		writeRawByte((byte) ((value >>> 40) & 0xFF));
		writeRawByte((byte) ((value >>> 32) & 0xFF));
		writeRawByte((byte) ((value >>> 24) & 0xFF));
		writeRawByte((byte) ((value >>> 16) & 0xFF));
		writeRawByte((byte) ((value >>> 8) & 0xFF));
		writeRawByte((byte) ((value >>> 0) & 0xFF));		
	}

	@Override
	public void writeShort(short value) {
		writeRawByte((byte) ((value >>> 8) & 0xFF));
		writeRawByte((byte) ((value >>> 0) & 0xFF));	
		
	}

	@Override
	public void writeString(String value) {
		if (value != null) {
			int length = value.length();
			// The length counts UTF-16 chars and each char then takes two bytes, so "ab" becomes
			// 00 00 00 02 00 61 00 62.
			writeInt(length);
			for (int i = 0; i < length; i++) {
				writeChar(value.charAt(i));
			}
		} else {
			writeInt(-1);
		}		
	}
	
	@Override
	public void writeChar(char value) {
		writeRawByte((byte) ((value >>> 8) & 0xFF));
		writeRawByte((byte) ((value >>> 0) & 0xFF));		
	}

	public void writeSlice(byte[] bytes, int offset, int length) {
		if (bytes != null) {
			// The prefix is the slice length, not the array length, so a reader finds exactly
			// length bytes after it.
			writeInt(length);
			write(bytes, offset, length);
		} else {
			writeInt(-1);
		}
		
	}

}
