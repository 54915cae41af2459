/*
 * Byte source over a ByteStream with two modes, chosen by whether chunks is set. Until
 * setProcessor runs, every call forwards to the inner stream. Afterwards a ChunkSinkCallback
 * appends pushed chunks to a ring buffer and these methods consume them, using chunkOffset as the
 * read point inside the current chunk and available as the count of unread bytes. Reads advance
 * the ring when the current chunk is used up. The error and closed fields are written by the
 * listener and checked here.
 */
package app.io.buffer;

import app.cache.RingBuffer;
import app.glyph.error.IoError;
import app.storage.ByteStream;

public final class ChunkedSource implements BufferSource<ChunkedSource> {
	public ByteStream            inner;
	public RingBuffer<byte[]>    chunks;
	
	/**
	 * Index of the next unread byte within chunks.current(); reset to 0 whenever the ring
	 * advances.
	 */
	public int     chunkOffset;
	public int     available;
	
	public IoError error;
	public boolean closed;

	//
	// Getters / Setters
	//

	public RingBuffer<byte[]> getChunks() { return chunks; }

	//
	// Lifecycle
	//

	public static ChunkedSource of(ByteStream inner) { return new ChunkedSource(inner); }

	public ChunkedSource(ByteStream inner) {
		this.inner   = inner;
		this.closed  = false;
	}

	//
	// Internal
	//

	public int getAvailable() { return available; }
	public void setAvailable(int available) { this.available = available; }

	//
	// Mutation (NOT all are bounded!)
	//

	@Override
	public void skip(int length) {
		try {
			if(chunks != null) {
				if(error != null)               { throw error; }
				if(length < 0)                  { throw new IoError("Error skipping bytes: cannot be negative."); }
				if(length > available)          { throw new IoError("Error skipping " + length + " byte(s): not enough data available."); }
				// With chunk lengths 5 and 3, offset 4 and length 3, one byte comes from the first
				// chunk, the ring advances, then two bytes come from the second.
				while (length > 0) {
					final byte[] segment = chunks.current();
					if (chunkOffset < segment.length) {
						int numRead = (segment.length - chunkOffset);
						if (numRead > length) numRead = length;

						available -= numRead;
						chunkOffset += numRead;
						length -= numRead;
					}
					else {
						chunks.advance();
						chunkOffset = 0;
					}
				}
			}
			else {
				inner.skip(length);
			}
		}
		catch (Throwable t) { throw rethrow(t); }
	}

	@Override
	public void close() {
		try {
			if(error != null) throw error;
			inner.close();
			inner = null;
			closed = true;
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public boolean isClosed() { return closed; }

	@Override public byte read() {
		try {
			if(chunks != null) {
				if(error != null) throw error;
				try {
					while (true) {
						final byte[] segment = chunks.current();
						// Watch "available" field!
						if (chunkOffset < segment.length) {
							// Available drops by one per byte so that size() stays in step with
							// the ring.
							available--;
							return segment[chunkOffset++];
						}
						else {
							chunks.advance();
							chunkOffset = 0;
						}
					}
				}
				catch (Exception e) { throw new IoError(e, "Error reading byte."); }
			}
			else {
				return inner.read();
			}
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public int size() {
		try {
			if(chunks != null) {
				if(error != null) throw error;
				return available;
			}
			else {
				return inner.size();
			}
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public String toString() {
		return inner.toString();
	}

	public void readInto(byte[] b) {
		if(b != null) readIntoRange(b, 0, b.length);
		else          inner.read(b);
	}

	public void readIntoRange(byte[] dst, int offset, int length) {
		try {
			if(chunks != null) {
				if(error != null) throw error;

				while (length > 0) {
					try {
						final byte[] segment = chunks.current();
						// Watch "available" field!
						if (chunkOffset < segment.length) {
							// Copies the smaller of what is left in this chunk and what is still
							// wanted.
							int numRead = (segment.length - chunkOffset);
							if (numRead > length) numRead = length;

							available -= numRead;
							System.arraycopy(segment, chunkOffset, dst, offset, numRead);
							chunkOffset += numRead;
							offset += numRead;
							length -= numRead;
						}
						else {
							chunks.advance();
							chunkOffset = 0;
						}
					}
					catch (Exception e) {
						throw new IoError(e, "Error reading bytes at offset " + offset + " with length " + length + ".");
					}
				}
			}
			else {
				inner.read(dst, offset, length);
			}
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override
	public byte[] takeBytes(int length) {
		try {
			
			if(chunks != null) {
				if(error != null)          { throw error; }
				// Fast path: when the request is exactly the whole untouched current chunk, the
				// array returned by advance is handed out without copying.
				if(chunkOffset == 0 &&
				   length <= available &&
				   length >= 1         &&
				   chunks.current().length == length) {
					available -= length;
					return chunks.advance();
				}
				else {
					if(length > available)     { throw new IoError("Error taking " + length + " byte(s): not enough data available."); }
					final byte[] slice = new byte[length];
					// Otherwise the bytes are copied, possibly across several chunks, through
					// readIntoRange.
					readInto(slice);
					return slice;
				}
			}
			else {
				return inner.readChunk(length);
			}
		} catch (Throwable t) { throw rethrow(t); }
	}
	
	//
	// Events & Pressure
	//
	
	@Override
	public void setProcessor(BufferSource.Callback<ChunkedSource> callback) {
		// Switches to chunk mode with a fresh 256-entry ring, zero offset and count, and no error,
		// before the listener can push data.
		chunks   = new RingBuffer<>(256);

		chunkOffset = available = 0;
		error                   = null;

		inner.addListener(new ChunkSinkCallback(this, callback));
	}

	@Override public byte peek(int position) {
		try {
			if(chunks != null) {
				if(error != null)          { throw error; }
				int i       = 0;
				try {
					// Peek positions are relative to the read point, so the offset is added and
					// then whole chunk lengths are subtracted while stepping i forward. With
					// offset 2 and chunks of 4 and 6, peek(3) becomes 5, then byte 1 of the second
					// chunk.
					position += chunkOffset;
	
					while(true) {
						final byte[] chunk = chunks.get(i);
						// Watch "available" field!
						if(position < chunk.length) { return chunk[position]; }
						else {
							position -= chunk.length;
							i++;
						}
					}
				} catch(Exception e) { throw new IoError(e, "Error peeking byte at position " + position); }
			}
			else {
				return inner.peek(position);
			}
		} catch (Throwable t) { throw rethrow(t); }
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
