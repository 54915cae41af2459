/*
 * Handles a reply that carries only success or failure. It reads a leading boolean and calls the
 * Action's onDone on true; on false it reads a serialized AppError, casts it to Exception and
 * passes it to onError. Transport failures arrive through onError and go to the same callback.
 */
package app.rating.rpc;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle.Handler;
import app.render.task.Action;

public class AckResponseHandler implements Handler {

	// Share variable(s):
	
	public final RatingRpcClient client;
	public final Action callback;
	
	// Constructors:
	
	public AckResponseHandler(
		final RatingRpcClient client,
		final Action callback
	) {
		this.client = client;
		this.callback = callback;
	}
	
	// Public:

	@Override
	public void onResult(final ControlAwareReader ctrl, final int timeout) {
		if (ctrl.readBoolean()) { // IF success:
			callback.onDone();
		}
		else { // IF error:
			callback.onError((Exception) AppError.errorSerializer.readValue(ctrl));
		}
	}

	@Override
	public void onError(final Exception e) {
		callback.onError(e);
	}

}
