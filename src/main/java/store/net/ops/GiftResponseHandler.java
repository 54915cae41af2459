/*
 * Completes the caller's action from a gift reply sent by GiftSender.
 */
package store.net.ops;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class GiftResponseHandler implements ConnectionHandle.Listener {
	public final GiftSender owner;
	public final Action callback;

	public GiftResponseHandler(GiftSender owner, Action callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public void onResult(ControlAwareReader out, int result) {
		// A leading success flag means onDone. Otherwise an error object follows in the reply and
		// is deserialized for onError.
		if (out.readFlag()) {
			callback.onDone();
		} else {
			Exception error = AppError.errorSerializer.readValue(out);
			callback.onError(error);
		}
	}

	/**
	 * Transport failures reach the action unchanged.
	 */
	public void onError(Exception e) {
		callback.onError(e);
	}
}
