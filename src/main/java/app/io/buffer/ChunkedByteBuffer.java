package app.io.buffer;

import app.math.MathUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * Buffers all written bytes in fixed-size chunks; on flush or close the
 * byte count is written to the output, followed by the buffered bytes.
 */
public final class ChunkedByteBuffer extends BaseByteSink {
	
	/**
	 * Chunks are reused across finish calls; only those beyond maxChunks are dropped.
	 */
	public final List<byte[]> chunks;
	public int chunkIndex;
	public int chunkOffset;
	public int chunkSize;
	public int maxChunks;
	public int size;
	
	/**
	 * Creates a new chunked buffer
	 * @param output output stream to use for writing buffered data out
	 */
	public ChunkedByteBuffer(ByteSink output) {
		this(output, 1024);
	}
	
	/**
	 * Creates a new chunked buffer
	 * @param output output stream to use for writing buffered data out
	 * @param sizeHint buffer size hint
	 */
	public ChunkedByteBuffer(ByteSink output, int sizeHint) {
		this(output, sizeHint, Integer.MAX_VALUE);
	}
	
	/**
	 * Creates a new chunked buffer
	 * @param output output stream to use for writing buffered data out
	 * @param sizeHint buffer size hint
	 * @param maxBufferCapacity capacity used to limit how many chunks are kept between writes-out
	 */
	public ChunkedByteBuffer(ByteSink output, final int sizeHint, 
			final int maxBufferCapacity) {
		super(output);
		// Chunk size is a quarter of the hint, at least 8: hint 1024 gives 256-byte chunks, and
		// hint 20 gives 8.
		this.chunkSize = (sizeHint / 4);
		if (chunkSize < 8) {
			chunkSize = 8;
		}
		// Chunks kept after finish are the capacity divided by the chunk size, rounded up, at
		// least 4; capacity 1000 with 256-byte chunks keeps 4.
		this.maxChunks = MathUtils.max(4, 1 + ((maxBufferCapacity-1) / chunkSize));
		this.chunkIndex = 0;
		this.chunkOffset = 0;
		this.size = 0;
		this.chunks = new ArrayList<byte[]>(MathUtils.min(8, maxChunks));
	}

	/**
	 * Dumps all buffered data into output.
	 */
	@Override
	public void finish() {
		// first write the size (4 bytes)
		super.writeRawByte((byte) ((size >>> 24) & 0xFF));
		super.writeRawByte((byte) ((size >>> 16) & 0xFF));
		super.writeRawByte((byte) ((size >>> 8) & 0xFF));
		super.writeRawByte((byte) ((size >>> 0) & 0xFF));
		// then write all chunks consecutively
		int remainingBytes = size;
		// Used chunks, rounded up: size 600 with 256-byte chunks gives 3, written as 256, 256,
		// then the last 88 bytes.
		final int count = (remainingBytes + chunkSize - 1) / chunkSize;
		for (int i = 0; i < count; i++) {
			if (remainingBytes > chunkSize) {
				super.write(chunks.get(i));
				remainingBytes -= chunkSize;
			} else {
				super.write(chunks.get(i), 0, remainingBytes);
			}
		}
		// Reset so the next round refills the existing chunks from the start.
		this.chunkIndex = 0;
		this.chunkOffset = 0;
		this.size = 0;
		while (chunks.size() > maxChunks) {
			chunks.remove(chunks.size()-1);
		}
	}

	@Override
	public void write(byte[] bytes) {
		write(bytes, 0, bytes.length);		
	}

	@Override
	public void write(byte[] bytes, int offset, int length) {
	    for (int i = 0; i < length; i++) {
	        writeRawByte(bytes[offset++]);
	    }
	}

	@Override
	public void writeRawByte(byte b) {
		// A chunk is allocated only when writing moves past the ones already held.
		if (chunkIndex >= chunks.size()) {
			chunks.add(new byte[chunkSize]);
		}
		final byte[] chunk = chunks.get(chunkIndex);
		chunk[chunkOffset++] = b;
		size++;
		if (chunkOffset >= chunkSize) {
			chunkIndex++;
			chunkOffset = 0;
		}
	}

}
