/*
 * Decodes an uncompressed list reply. After a true flag, it reads a long count, then for each item
 * a GameAddress, a Uid and a payload decoded directly from the channel with the supplied item
 * serializer. It gathers the items into an IdList and gives the list to onSuccess once all are
 * read. A false flag sends a decoded error record to onError.
 */
package app.net.session.response;

import app.game.model.GameAddress;
import app.game.model.Routed;
import app.id.IdList;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.loader2.Serializer;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class ListResponseHandler implements ConnectionHandle.Handler {

	public final NetworkRequestSender sender;
	public final Serializer serializer;
	public final Callback callback;

	public ListResponseHandler(NetworkRequestSender sender, Serializer serializer, Callback callback) {
		this.sender = sender;
		this.serializer = serializer;
		this.callback = callback;
	}



	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();

		if(!succeeded){
			callback.onError(AppError.Reader.read(inboundControlChannel));
			return;
		}

		// A count of zero skips the loop and yields an empty list.
		long size = inboundControlChannel.readLong();

		IdList result = new IdList(size);

		for(long i=0L; i<size; i++) {
			// The address and Uid become the item's route; they are read before the payload
			// because the stream holds them in that order.
			Routed item = new Routed<>(
					GameAddress.serializer
							.readValue(inboundControlChannel),
					Uid.codec
							.readValue(inboundControlChannel));

			// The serializer reads straight from the channel, so it must consume exactly one
			// item's bytes, or the next item's address read starts in the wrong place.
			item.setValue(serializer
					.readValue(inboundControlChannel));

			result.add(item);
		}

		callback.onSuccess(result);
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
