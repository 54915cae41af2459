/*
 * Decodes an uncompressed single-value reply. After a true flag, it reads a GameAddress into a new
 * Slot, a Uid as the slot's meta, and the value directly from the channel with the sender's
 * serializer, then passes the slot to onSuccess. A false flag decodes an error record for onError.
 */
package app.net.session.response;

import app.game.model.GameAddress;
import app.game.model.Slot;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class ValueResponseHandler implements ConnectionHandle.Handler {

	public final NetworkRequestSender sender;
	public final Callback callback;

	public ValueResponseHandler(NetworkRequestSender sender, Callback callback) {
		this.sender = sender;
		this.callback = callback;
	}


	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();

		if(!succeeded){
			callback.onError(AppError.Reader.read(inboundControlChannel));
			return;
		}

		// The reads follow the stream order: address, then meta, then value.
		Slot slot = new Slot<>(
				GameAddress.serializer.readValue(inboundControlChannel));

		slot.setMeta(Uid.codec.readValue(inboundControlChannel));
		// The value type is set by the serializer the sender was built with.
		slot.setValue(NetworkRequestSender.serializerOf(sender)
				.readValue(inboundControlChannel));

		callback.onSuccess(slot);
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
