package app.io.buffer;

import app.refcount.Closer;

/**
 * Output interface for raw bytes.
 */
public interface ByteSink extends Closer {
	
	/**
	 * Shared default sink, delegating to {@link app.storage.ByteSink#NULL_SINK}.
	 */
	public static final ByteSink DEFAULT = 
			new DelegatingByteSink(app.storage.ByteSink.NULL_SINK);
	
	/**
	 * Writes single byte to sink output. Performs no conversions.
	 * @param b byte value to write out
	 */
	void writeRawByte(byte b);

	/**
	 * Same as {@link #writeRawByte(byte)}.
	 * @param b byte value to write out
	 */
	default void writeByte(byte b) {
		writeRawByte(b);
	}

	/**
	 * Releases any resources held by this sink.
	 */
	@Override
	void close();

	/**
	 * Ensure that all data passed to the sink is delivered to its output.
	 */
    void flush();

    /**
     * Write whole byte array at once, as is, without any conversions or
     * formatting.
     * @param bytes byte array to write out, without any formatting
     */
	void write(byte[] bytes);
	
	/**
	 * Writes only a part of a byte array, as is, with no conversions 
	 * or formatting.
	 * @param bytes byte array to write out
	 * @param offset offset to start writing from
	 * @param length number of bytes to write
	 */
	void write(byte[] bytes, int offset, int length);
}
