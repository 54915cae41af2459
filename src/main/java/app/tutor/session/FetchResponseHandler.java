/*
 * Handles the reply to a page fetch. After a true boolean, the value is decoded with the client's
 * response codec and passed to onSuccess; after false, an error read from the stream goes to
 * onError.
 */
package app.tutor.session;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class FetchResponseHandler implements ConnectionHandle.Handler {

	public final TutorClient client;
	public final Callback callback;

	public FetchResponseHandler(final TutorClient $client, Callback callback) {
		client = $client;
		this.callback = callback;
	}

	@Override
	public void onResult(ControlAwareReader reader, int statusCode) {
		if (reader.readBoolean()) {
			callback.onSuccess(TutorClient.getResponseCodec(client).readValue(reader));
		} else {
			callback.onError(AppError.read(reader));
		}
	}

	@Override
	public void onError(Exception ex) {
		callback.onError(ex);
	}
}
