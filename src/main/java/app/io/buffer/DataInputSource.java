/*
 * Reads big-endian primitives from the delegate one byte at a time through read(). Byte arrays and
 * strings carry a 4-byte int length prefix, and a negative length yields null.
 */
package app.io.buffer;

import app.math.ByteUtil;

public class DataInputSource extends DelegatingSource<DataInputSource> implements DataReader {
	
	public DataInputSource(BufferSource delegate) {
		super(delegate);
	}
	
	public static DataInputSource of(BufferSource src) {
		return new DataInputSource(src);
	}
	
	@Override public void skipFloat() { skipInt(); }
	
	/**
	 * Any nonzero byte reads as true.
	 */
	@Override public boolean readBoolean() { return (read() != 0); }
	
	@Override public void skipChar() { skip(2); }
	
	@Override public void skipBytes() {
		int len = readInt();
		if (len > 0) { skip(len); }
	}
	
	@Override public void skipShortArray() {
		int len = readInt();
		// Each short takes two bytes, so a length of 5 skips 10 bytes.
		if (len > 0) { skip(len * 2); }
	}
	
	@Override public void skipLong() { skip(8); }
	@Override public void skipByte() { skip(1); }
	@Override public void skipFlag() { skip(1);}
	@Override public void skipShort() { skip(2); }
	@Override public void skipDouble() { skipLong(); }
	@Override public void skipInt() { skip(4); }
	
	@Override
	public byte readByte() {
		return this.read();
	}
	
	@Override
	public byte[] readBytes() {
		int len = readInt();
		// A negative length means null; a length of zero still goes through takeBytes(0).
		return (len >= 0) ? this.takeBytes(len) : null;
	}
	
	@Override
	public char readChar() {
		// Two bytes, high byte first: 0x01 then 0x41 give the char 0x0141.
		return (char)( ((read() & 0xFF) << 8) + ((read() & 0xFF) << 0) );
	}
	
	@Override
	public float readFloat() {
		return ByteUtil.intBitsToFloat(readInt());
	}
	
	@Override
	public int readInt() {
		return ( ((read() & 0xFF) << 24) + ((read() & 0xFF) << 16) + ((read() & 0xFF) << 8) + ((read() & 0xFF) << 0) );
	}
	
	@Override
	public long readLong() {
		// The first byte needs no mask because its sign-extended bits are shifted out by the shift
		// of 56.
		return ( ((long)read() << 56) + ((long)(read() & 0xFF) << 48) + ((long)(read() & 0xFF) << 40) + ((long)(read() & 0xFF) << 32) + ((long)(read() & 0xFF) << 24) + ((long)(read() & 0xFF) << 16) + ((long)(read() & 0xFF) << 8) + ((long)(read() & 0xFF) << 0) );
	}
	
	@Override
	public short readShort() {
		return (short) ( ((read() & 0xFF) << 8) + ((read() & 0xFF) << 0) );
	}
	
	@Override
	public String readString() {
		int len = readInt();

		if(len >= 0) {
			// The capacity is at most half the remaining bytes, since each char uses two.
			final StringBuilder s = new StringBuilder(Math.min(len, Math.max(0, size() / 2)));

			for(int i = 0; i < len; i++) {
				s.append(readChar());
			}

			return s.toString();
		}
		
		return null;
	}
	
	//
	// Event & Pressure
	// 
	
	@Override
	public void setProcessor(BufferSource.Callback<DataInputSource> callback) {
		getDelegate().setProcessor(new DataInputCallback(this, callback));
	}
}
