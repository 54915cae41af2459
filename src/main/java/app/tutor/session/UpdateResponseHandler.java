/*
 * Handles the reply to a page update. A leading true boolean completes the action; otherwise an
 * error is read from the same stream. Transport failures go straight to onError.
 */
package app.tutor.session;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class UpdateResponseHandler implements ConnectionHandle.Handler {

	public final TutorClient client;
	public final Action callback;

	public UpdateResponseHandler(final TutorClient $client, Action callback) {
		client = $client;
		this.callback = callback;
	}

	@Override
	public void onResult(ControlAwareReader reader, int statusCode) {
		if (reader.readBoolean()) {
			callback.onDone();
		} else {
			callback.onError(AppError.read(reader));
		}
	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
