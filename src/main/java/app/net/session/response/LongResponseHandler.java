/*
 * Reads a success flag. When it is true, it reads one long from the channel and passes it, boxed,
 * to onSuccess; when it is false, it decodes an error record for onError. A transport failure goes
 * straight to onError.
 */
package app.net.session.response;

import app.io.buffer.ControlAwareReader;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class LongResponseHandler implements ConnectionHandle.Handler {

	public final RemotePageStore sender;
	public final Callback callback;

	public LongResponseHandler(RemotePageStore sender, Callback callback) {
		this.sender = sender;
		this.callback = callback;
	}

	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();
		if (succeeded) {
			// A long of zero is a valid result here and is passed on like any other value.
			long value = inboundControlChannel.readLong();
			callback.onSuccess(value);
		} else {
			callback.onError((Exception) (AppError.Reader.read(inboundControlChannel)));
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
