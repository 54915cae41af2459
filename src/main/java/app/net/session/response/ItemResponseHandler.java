/*
 * Reads a success flag. When it is true, it decodes a Location with Location.serializer and gives
 * it to onSuccess; when it is false, it decodes an error record for onError. Transport failures
 * skip the reply and go straight to onError.
 */
package app.net.session.response;

import app.game.model.Location;
import app.io.buffer.ControlAwareReader;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class ItemResponseHandler implements ConnectionHandle.Handler {

	public final RemotePageStore sender;
	public final Callback callback;

	public ItemResponseHandler(RemotePageStore sender, Callback callback) {
		this.sender = sender;
		this.callback = callback;
	}


	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();
		if (succeeded) {
			// The Location is the only field of a successful reply.
			Location rid = Location.serializer.readValue(inboundControlChannel);
			callback.onSuccess(rid);
		} else {
			callback.onError((Exception) (AppError.Reader.read(inboundControlChannel)));
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
