package app.cache;

/**
 * Growable byte buffer that a ByteBufferDataWriter appends to and a BinaryReader reads back by
 * index; finish and release empty it so the storage can be used again.
 */
public final class CacheBuffer {

	private byte[] data;
	private int size;

	public CacheBuffer(int capacity) {
		data = new byte[Math.max(capacity, 1)];
	}

	public void append(byte b) {
		if (size == data.length) {
			byte[] grown = new byte[data.length * 2];
			System.arraycopy(data, 0, grown, 0, size);
			data = grown;
		}
		data[size++] = b;
	}

	public byte byteAt(int index) {
		return data[index];
	}

	/** The number of bytes appended so far. */
	public int position() {
		return size;
	}

	public boolean hasData() {
		return size > 0;
	}

	public void clear() {
		size = 0;
	}

	public void finish() {
		clear();
	}

	public void release() {
		clear();
	}
}
