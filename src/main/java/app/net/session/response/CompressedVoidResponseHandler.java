/*
 * Handles the reply to the compressed execute request (code 7) in NetworkRequestSender. The reply
 * carries only a success flag and, on failure, an error record; success calls onDone and reads
 * nothing more.
 */
package app.net.session.response;

import app.io.buffer.ControlAwareReader;
import app.render.task.Action;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class CompressedVoidResponseHandler implements ConnectionHandle.Handler{

	public final NetworkRequestSender sender;
	public final Action callback;

	public CompressedVoidResponseHandler(NetworkRequestSender sender, Action callback) {
		this.sender = sender;
		this.callback = callback;
	}

	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();

		// Returning right after onError keeps onDone from also being called for the same reply.
		if(!succeeded){
			callback.onError(AppError.Reader.read(inboundControlChannel));
			return;
		}

		callback.onDone();
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
