/*
 * Decodes a list reply. After a true success flag it reads a long count, then that many PackIdPair
 * values, collects them in an ObjectListCopy sized to the count and passes the list to onSuccess.
 * A false flag is followed by a serialized error for onError, and transport errors take the same
 * path.
 */
package app.rating.rpc;

import app.bundle.download.PackId;
import app.glyph.error.AppError;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle.Handler;
import app.render.task.Callback;

public class ListResponseHandler implements Handler {

	// Share variable(s):
	
	public final RatingRpcClient client;
	public final Callback callback;
	
	// Constructors:
	
	public ListResponseHandler(
		final RatingRpcClient client, final Callback callback
	) {
		this.client = client;
		this.callback = callback;
	}
	
	// Public:

	@Override
	public void onResult(final ControlAwareReader ctrl, final int timeout) {
		if (ctrl.readBoolean()) { // IF success:
			final long size = ctrl.readLong();
			final IdList.ObjectListCopy<PackId.PackIdPair> result =
				new IdList.ObjectListCopy<PackId.PackIdPair>(size);
			
			PackId.PackIdPair pair;
			// The loop reads exactly size items, so the count and pair encoding must match what
			// the sender writes.
			for(long i = 0; i < size; i++) {
				pair = PackId.PackIdPair.SERIALIZER.readValue(ctrl);
				result.add(pair);
			}
			callback.onSuccess(result);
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
