/*
 * Decodes a connect reply and passes the result to the caller's callback.
 */
package store.net.rpc;

import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ConnectResponseHandler implements ConnectionHandle.Listener {
	public final ConnectSender owner;
	public final Callback callback;
	public final boolean retain;

	public ConnectResponseHandler(ConnectSender owner, Callback callback, boolean retain) {
		this.owner = owner;
		this.callback = callback;
		this.retain = retain;
	}

	public void onResult(ControlAwareReader out, int result) {
		// On success a count follows, then that many contacts. Each is decoded with the sender's
		// decoder and passed through wrapEntry before joining the list. The list is then delivered
		// with the retain setting.
		if (out.readFlag()) {
			long rangeLen = out.readLong();
			IdList list = new IdList(rangeLen);
			// Example: a count of 3 decodes three contacts in reply order; a count of 0 delivers
			// an empty list.
			for (long i = 0; i < rangeLen; i++) {
				Identifiable entry = owner.createDecoder().readValue(out);
				ConnectSender.wrapEntry(owner, entry);
				list.add(entry);
			}
			ConnectSender.deliverEntries(owner, callback, list, retain);
		} else {
			// On failure, the serialized error is reported instead of a list.
			Exception error = AppError.errorSerializer.readValue(out);
			callback.onError(error);
		}
	}

	public void onError(Exception e) {
		callback.onError(e);
	}
}
