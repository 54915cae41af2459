/*
 * Handles the reply to the plain execute request (code 3). It reads only a success flag, calls
 * onDone on true, and on false decodes an error record for onError.
 */
package app.net.session.response;

import app.io.buffer.ControlAwareReader;
import app.render.task.Action;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class VoidResponseHandler implements ConnectionHandle.Handler{

	public final NetworkRequestSender sender;
	public final Action callback;

	public VoidResponseHandler(NetworkRequestSender sender, Action callback) {
		this.sender = sender;
		this.callback = callback;
	}

	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();

		// Returning after onError ensures that onDone is not also called.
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
