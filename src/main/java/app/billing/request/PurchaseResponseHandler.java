/*
 * Turns the reply to a purchase request into the Action's outcome. The reply starts with a
 * boolean: true calls onDone, while false means an AppError follows in the stream, which is
 * deserialized and passed to onError. Connection failures reach onError unchanged.
 */
package app.billing.request;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class PurchaseResponseHandler implements ConnectionHandle.Callback {
	public final PurchaseRequest request;
	public final Action responseCallback;

	public PurchaseResponseHandler(PurchaseRequest client, Action responseCallback) {
		this.request = client;
		this.responseCallback = responseCallback;
	}

	public void onResult(ControlAwareReader data, int version) {
		if(data.readBoolean()) {
			responseCallback.onDone();
		} else {
			responseCallback.onError((Exception) AppError.SERIALIZER.deserialize(data));
		}
	}

	public void onError(Exception error) {
		responseCallback.onError(error);
	}
}
