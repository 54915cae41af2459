/*
 * Declares a source that opens byte streams, an opener for byte sinks, and a source over one byte
 * array.
 */
package app.storage;

import app.glyph.error.IoError;

public interface DataSource {
    ByteStream openAt(int pos);
    ByteStream open();
    @Override
    String toString();

    public interface StreamOpener {
        ByteSink openStream() throws IoError;
    }

    public static final class ByteSource implements DataSource {
		public final ByteStream.ByteArrayStream bytes;

		public ByteSource(byte[] bytes) {
			this.bytes = new ByteStream.ByteArrayStream(bytes);
		}

		@Override
		public ByteStream openAt(int offset) { // the offset is not used
			return this.open();
		}

		@Override
		public ByteStream open() {
			// Returns the one stream built in the constructor every time, so position, reads and
			// closing are shared by all opens.
			return this.bytes;
		}

		@Override
		public String toString() {
			return "Handle.InputByte@" + Integer.toHexString(hashCode());
		}
	}
}
