/*
 * Maps the reply to an execute request onto an Action: true means onDone, and false means an error
 * record is decoded and passed to onError.
 */
package app.net.session.response;

import app.io.buffer.ControlAwareReader;
import app.render.task.Action;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class ExecuteResponseHandler implements ConnectionHandle.Handler {

	public final RemotePageStore sender;
	public final Action callback;

	public ExecuteResponseHandler(RemotePageStore sender, Action callback) {
		this.sender = sender;
		this.callback = callback;
	}


	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		// The flag decides whether more bytes follow: there are none on success and an error
		// record on failure.
		boolean succeeded = inboundControlChannel.readBoolean();
		if (succeeded) {
			callback.onDone();
		} else {
			callback.onError((Exception) (AppError.Reader.read(inboundControlChannel)));
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
