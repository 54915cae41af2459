/*
 * Decodes a single-value reply for fetchRating. A true flag is followed by one PackId, which is
 * passed to onSuccess. A false flag is followed by a serialized error, cast to Exception and
 * passed to onError. Transport errors reach onError directly.
 */
package app.rating.rpc;

import app.bundle.download.PackId;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle.Handler;
import app.render.task.Callback;

public class ValueResponseHandler implements Handler {

	// Share variable(s):
	
	public final RatingRpcClient client;
	public final Callback callback;
	
	// Constructors:
	
	public ValueResponseHandler(
		final RatingRpcClient client, final Callback callback
	) {
		this.client = client;
		this.callback = callback;
	}

	// Public:
	
	@Override
	public void onResult(final ControlAwareReader ctrl, final int timeout) {
		if (ctrl.readBoolean()) { // IF success:
			callback.onSuccess(PackId.SERIALIZER.readValue(ctrl));
		}
		else { // IF error:
			callback.onError((Exception) AppError.errorSerializer.readValue(ctrl));
		}
	}

	@Override
	public void onError(final Exception ex) {
		callback.onError(ex);
	}

}
