/*
 * Declares a readable byte stream, a base class that refuses every call, and an in-memory stream
 * over byte arrays. The in-memory stream keeps a cursor of chunk index and offset: read, skip and
 * readChunk move it forward, while peek and size only inspect it. Closing the stream or handing
 * its data to a listener clears the data, and a second attempt gets an IoError.
 */
package app.storage;

import app.glyph.error.IoError;
import app.glyph.error.RuntimeWrapperException;
import app.refcount.Closer;

public interface ByteStream extends Closer {
    int size();
    byte read();
    byte[] readChunk(int length);
    void read(byte[] bytes);
    void read(byte[] bytes, int offset, int length) throws IoError;

    /**
     * Each method here throws RuntimeWrapperException; subclasses override only what they support,
     * and addListener stays abstract.
     */
    public abstract class AbstractByteStream implements ByteStream {
        @Override
        public int size() {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public byte read() {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public byte[] readChunk(int length) {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public void skip(int bytes) {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public byte peek(int bytes) {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public void read(byte[] bytes) {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public void read(byte[] bytes, int offset, int length) {
            throw new RuntimeWrapperException("not supported.");
        }

        @Override
        public void close() {
            throw new RuntimeWrapperException("not supported.");
        }
    }

    void addListener(ByteStreamListener byteStreamListener);
    byte peek(int bytes) throws IoError;
    void skip(int bytes) throws IoError;
    @Override
    void close();

    public interface ByteStreamListener {
        void onChunk(byte[] bytes);
        void onClosed();
        void onError(IoError error);
    }

    public static final class ByteArrayStream implements ByteStream {
		/**
		 * Chunks after the first: chunkAt(0) is first and chunkAt(i) is chunks[i-1]; the
		 * constructor leaves this null.
		 */
		public byte[][] chunks;
		public byte[] first;
		/**
		 * Position inside chunk chunkIndex; after a chunk's last byte it equals that chunk's
		 * length until the next read or skip moves on.
		 */
		public int offset = 0;
		public int chunkIndex = 0;

		public ByteArrayStream(byte[] data) {
			this.first = data;
		}

		@Override
		public void addListener(ByteStreamListener listener) {
			// Sends first and then each later chunk, then drops them, so only one listener gets
			// the data; later calls get onError.
			if (this.first != null) {
				listener.onChunk(this.first);
				if (this.chunks != null) {
					for (int i = 0; i < this.chunks.length; i++) {
						listener.onChunk(this.chunks[i]);
					}
				}
				this.first = null;
				this.chunks = null;
				listener.onClosed();
			} else {
				listener.onError(new IoError("Already closed."));
			}
		}

		@Override
		public byte[] readChunk(int size) {
			// At a chunk start with a chunk of exactly size bytes, the chunk array itself is
			// returned, not a copy; otherwise bytes are copied one by one.
			if (this.offset == 0 && this.chunkAt(this.chunkIndex).length == size) {
				this.chunkIndex++;
				return this.chunkAt(this.chunkIndex - 1);
			} else {
				byte[] bytes = new byte[size];
				this.read(bytes);
				return bytes;
			}
		}

		@Override
		public void skip(int delta) {
			this.offset += delta;
			// Chunks of 4 and 6 bytes, offset 3, skip 5: offset 8 passes the 4-byte chunk, leaving
			// offset 4 in chunk 1.
			while (this.offset >= this.chunkAt(this.chunkIndex).length) {
				this.offset -= this.chunkAt(this.chunkIndex).length;
				this.chunkIndex++;
			}
		}

		@Override
		public void close() {
			if (this.first != null) {
				this.first = null;
			} else {
				// close declares no checked exception, so the IoError passes through sneakyThrow.
				throw sneakyThrow(new IoError("Already closed."));
			}
		}

		// Rethrows a checked exception without declaring it.
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			throw (T) thrown;
		}

		public final byte[] chunkAt(int index) {
			return index == 0 ? this.first : this.chunks[index - 1];
		}

		@Override
		public byte read() {
			while (this.offset >= this.chunkAt(this.chunkIndex).length) {
				this.offset -= this.chunkAt(this.chunkIndex).length;
				this.chunkIndex++;
			}
			this.offset++;
			return this.chunkAt(this.chunkIndex)[this.offset-1];
		}

		@Override
		public int size() {
			int fullSize = 0;
			// Index 0 is first, so there are chunks.length + 1 chunks; with 4 and 6 bytes and the
			// cursor at chunk 0 offset 1, 10 - 1 = 9 bytes remain.
			int count = this.chunks != null ? this.chunks.length + 1 : 1;
			for (int i = this.chunkIndex; i < count; i++) {
				fullSize += this.chunkAt(i).length;
			}
			return fullSize - this.offset;
		}

		@Override
		public void read(byte[] bytes) {
			this.read(bytes, 0, bytes.length);
		}

		@Override
		public void read(byte[] bytes, int offset, int length) {
			for (int i = 0; i < length; i++) {
				bytes[offset+i] = this.read();
			}
		}

		@Override
		public byte peek(int offset) {
			// Walks local copies of the cursor, so the position does not move; the argument counts
			// from the current position.
			int localOffset = this.offset + offset;
			int chunkIndex = this.chunkIndex;
			while (localOffset >= this.chunkAt(chunkIndex).length) {
				localOffset -= this.chunkAt(chunkIndex).length;
				chunkIndex++;
			}
			return this.chunkAt(chunkIndex)[localOffset];
		}
	}
}
