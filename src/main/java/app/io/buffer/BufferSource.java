/*
 * Contract shared by the byte sources: relative peek, consuming read, take and skip, remaining
 * size, close state, and registering a callback that later receives the source.
 */
package app.io.buffer;

import app.glyph.error.IoError;
import app.refcount.Closer;

public interface BufferSource<T extends BufferSource> extends Closer {
	byte        peek(int position) throws IoError;
	void        setProcessor(Callback<T> processor);
	byte[]      takeBytes(int length);
	void        skip(int length);
	void        close();
	boolean     isClosed();
	byte        read();
	int         size();
	
	interface Callback<T> {
		void accept(T input);
	}

	// The processor form of Callback, under the name its implementers use.
	interface Processor<T> extends Callback<T> {
		void process(T input);

		default void accept(T input) {
			process(input);
		}
	}
}
