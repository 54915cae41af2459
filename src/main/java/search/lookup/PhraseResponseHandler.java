/*
 * Decodes the reply to a phrase lookup into an IdList of PendingEntry records and hands it, or an
 * AppError, to the caller's callback.
 */
package search.lookup;

import app.net.stream.ConnectionHandle;
import app.glyph.error.AppError;
import app.render.task.Callback;
import app.io.buffer.ControlAwareReader;
import app.id.IdList;
import app.id.Identifiable;

public class PhraseResponseHandler
	implements ConnectionHandle.Listener {

	public final PhraseLookupClient service;
	public final Callback                         callback;
	/**
	 * Holds the continued flag of the request that created this handler.
	 */
	public final boolean                          forward;

	public
	PhraseResponseHandler(PhraseLookupClient service, Callback callback, boolean forward) {
		this.service  = service;
		this.callback = callback;
		this.forward  = forward;
	}

	@Override
	public void
	onResult(ControlAwareReader reader, int code) {
		if (reader.readFlag()) {
			// On success a long count precedes the records. For example, a count of 2 means two
			// readValue calls, each attached and added, and then one sendReply. A count of 0 still
			// delivers an empty list.
			long trend_count = reader.readLong(); IdList
				trends = new IdList(trend_count);

			for (long i = 0L; i < trend_count; i++) {
				PhraseLookupClient service = this.service;
				Identifiable result = service.createDecoder().readValue(reader);
				PhraseLookupClient.attachResult(service, result);
				trends.add(result);
			}
			PhraseLookupClient.sendReply(this.service, this.callback, trends, this.forward);
		} else {
			// A clear flag means an AppError follows instead of a count.
			Exception app_error = (Exception) AppError.read(reader);
			this.callback.onError(app_error);
		}
	}

	@Override
	public void
	onError(Exception failure) {
		// Connection failures reach the same onError as decoded server errors.
		this.callback.onError(failure);
	}
}
