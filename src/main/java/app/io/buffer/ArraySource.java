package app.io.buffer;

import app.glyph.error.IoError;
import app.logging.Logs;

/**
 * Like an SB/BB, but for initial arrays kept as references.
 */
public final class ArraySource implements BufferSource<ArraySource> {
	public int      position;
	public byte[]   data;
	public boolean  closed;
	public IoError  error;

	//
	// Lifecycle
	//

	public static ArraySource of(byte[] data) { return new ArraySource(data); }

	public ArraySource(byte[] buffer) { setData(buffer); }

	public void setData(byte[] buffer) { setRange(buffer, 0, buffer.length); }

	//
	// Mutation (NOT all are bounded!)
	//

	@Override
	public void skip(int length) {
		try {
			if(error != null) throw error;
			// No bounds check: skipping past the end leaves size() negative.
			multiPosition(length);
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override
	public void close() {
		try {
			if(error != null) throw error;
			if(closed) throw new IoError("Already closed.");
			closed = true;
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public boolean isClosed() { return closed; }

	@Override
	public byte read() {
		try {
			if(error != null) throw error;

			// The position advances even when the index is out of range, so a failed read still
			// moves the cursor.
			try { return data[position++]; }
			catch (Exception e) { throw new IoError(e, "Error reading byte."); }
		} catch (Throwable t) { throw rethrow(t); }
	}

	@Override public int size() { return data.length - position; }

	public void setRange(byte[] data, int position, int size) {
		// A window that reaches the end of the array is kept by reference; any other window is
		// copied so position 0 and data.length describe it.
		if (size == data.length - position) {
			// Window is valid within the current array, just wrap what is there:
			this.position = position;
			this.data     = data;
		}
		else {
			Logs.debug("ReaderWrapBuffer needs optimizations for buffer off/len (reduce array creation!).");
			this.position = 0;
			this.data     = new byte[size];
			for (int i = 0; i < size; i++) {
				this.data[i] = data[position + i];
			}
		}

		this.closed = false;
		error = null;
	}

	@Override
	public byte[] takeBytes(int length) {
		try {
			if(error != null) throw error;
			// Fast complete result:
			if (position == 0 && length == data.length) {
				multiPosition(length);
				return data;
			}
			if (length < 0 || length > size()) { throw new IoError("Error taking " + length + " byte(s): not enough data available."); }
			// Else copy:
			final byte[] slice = new byte[length];
			System.arraycopy(data, position, slice, 0, length);
			multiPosition(length);

			return slice;
		} catch (Throwable t) { throw rethrow(t); }
	}

	//
	// Events & Pressure
	//
	
	@Override
	public void setProcessor(BufferSource.Callback<ArraySource> processor) {
		if (closed) {
			// Double processor registration is bad practice:
			position = data.length - Integer.MAX_VALUE;
			closed   = true;
			error    = new IoError("Processor already registered.");
		}
		else {
			// The source is marked closed before the single synchronous callback, because all data
			// is already present.
			closed = true;
			processor.accept(this);
		}
	}

	//
	// Internal
	//

	@Override public byte peek(int position) {
		try {
			if(error != null) throw error;

			// The peek position is relative to the current read position.
			try { return data[this.position + position]; }
			catch(Exception e) { throw new IoError(e, "Error peeking byte at position " + position); }
		}
		catch (Throwable t) { throw rethrow(t); }
	}

	/**
	 * For efficient internal methods that increase the stream position in bulk.
	 *
	 * @param multiplier number of bytes to advance
	 * @return new position
	 */
	private int multiPosition(int multiplier) { return position += multiplier; }

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
