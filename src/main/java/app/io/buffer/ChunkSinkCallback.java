/*
 * Pushes ByteStream events into a ChunkedSource. Chunks go into its ring and raise available, and
 * a close sets closed. An error also stores the error that later calls rethrow. Each event then
 * passes the source to the callback.
 */
package app.io.buffer;

import app.glyph.error.IoError;
import app.storage.ByteStream;

public class ChunkSinkCallback implements ByteStream.ByteStreamListener {
	public final ChunkedSource         source;
	public final BufferSource.Callback callback;
	
	//
	// Events & Pressure
	//
	
	public ChunkSinkCallback(ChunkedSource source, BufferSource.Callback callback) {
		this.source   = source;
		this.callback = callback;
	}
	
	@Override public void onError(IoError error) {
		source.available = Integer.MAX_VALUE;
		source.closed    = true;
		source.error     = error;
		callback.accept(source);
	}
	@Override public void onClosed()            {
		source.closed = true;
		callback.accept(source);
	}
	@Override
	public void onChunk(byte[] data) {
		source.getChunks().append(data);
		source.setAvailable(source.getAvailable() + data.length);
		callback.accept(source);
	}
}
