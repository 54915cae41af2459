/*
 * Callback placed on the delegate that ignores the source it is given and passes the wrapping
 * CharDecodingSource on instead.
 */
package app.io.buffer;

public class CharDecodeCallback implements BufferSource.Callback<BufferSource> {
	public final CharDecodingSource    source;
	public final BufferSource.Callback callback;
	
	public CharDecodeCallback(CharDecodingSource source, BufferSource.Callback callback) {
		this.source   = source;
		this.callback = callback;
	}
	
	@Override public void accept(BufferSource input) {
		callback.accept(source);
	}
}
