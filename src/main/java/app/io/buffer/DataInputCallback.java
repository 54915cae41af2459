/*
 * Callback placed on the delegate that ignores the source it is given and hands the wrapping
 * DataInputSource to the callback.
 */
package app.io.buffer;

public class DataInputCallback implements BufferSource.Callback<BufferSource> {
	public final DataInputSource       source;
	public final BufferSource.Callback callback;
	
	public DataInputCallback(DataInputSource source, BufferSource.Callback callback) {
		this.source   = source;
		this.callback = callback;
	}
	
	@Override public void accept(BufferSource input) {
		callback.accept(source);
	}
}
