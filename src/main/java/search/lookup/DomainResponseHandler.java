/*
 * Decodes the reply to a domain lookup and hands the outcome to the caller's callback, using the
 * stored client for decoding, attach and reply.
 */
package search.lookup;

import app.net.stream.ConnectionHandle;
import app.glyph.error.AppError;
import app.render.task.Callback;
import app.io.buffer.ControlAwareReader;
import app.id.Identifiable;

public class DomainResponseHandler
	implements ConnectionHandle.Listener {

	public final DomainLookupClient service;
	public final Callback           callback;
	/**
	 * Holds the continued flag of the request that created this handler.
	 */
	public final boolean            forward;

	public
	DomainResponseHandler(DomainLookupClient service, Callback callback, boolean forward) {
		this.service  = service;
		this.callback = callback;
		this.forward  = forward;
	}

	@Override
	public void
	onResult(ControlAwareReader reader, int code) {
		// A set flag means one ItemRecord follows, which is attached before reply passes it on. A
		// clear flag means an AppError follows instead.
		if (reader.readFlag()) {
			DomainLookupClient service = this.service;
			Callback callback = this.callback;
			Identifiable result = service.createDecoder().readValue(reader);
			DomainLookupClient.attachResult(service, result);
			DomainLookupClient.sendReply(service, callback, result, forward);
		} else {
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
