/*
 * Callback placed on the delegate that passes the CloseAwareSource on only when the given source
 * reports itself closed, dropping other events.
 */
package app.io.buffer;

public class OnClosedCallback implements BufferSource.Callback<BufferSource> {
	public final CloseAwareSource      source;
	public final BufferSource.Callback callback;
	
	public OnClosedCallback(CloseAwareSource source, BufferSource.Callback callback) {
		this.source   = source;
		this.callback = callback;
	}
	
	@Override public void accept(BufferSource input) {
		if (input.isClosed()) {
			callback.accept(source);
		}
	}
}
