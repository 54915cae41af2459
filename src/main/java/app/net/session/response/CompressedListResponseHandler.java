/*
 * Decodes a list reply in which each item's payload is compressed. After a true success flag, the
 * reply gives a long count, then for each item a GameAddress, a Uid and a byte array. The bytes
 * are inflated and decoded with the serializer supplied at construction. Items go into an IdList
 * sized from the count, and that list reaches onSuccess only after every item is read. A false
 * flag instead decodes an error record and sends it to onError.
 */
package app.net.session.response;

import app.format.number.DataSizeFormat;
import app.format.number.RatioFormatter;
import app.game.model.GameAddress;
import app.game.model.Routed;
import app.id.IdList;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.loader2.Serializer;
import app.logging.Logs;
import app.math.bytes.ByteSource;
import app.nav.AppContext;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class CompressedListResponseHandler implements ConnectionHandle.Handler {

	public final NetworkRequestSender sender;
	public final Serializer serializer;
	public final Callback callback;

	public CompressedListResponseHandler(NetworkRequestSender sender, Serializer serializer, Callback callback) {
		this.sender = sender;
		this.serializer = serializer;
		this.callback = callback;
	}



	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();

		// The method returns straight after onError, so a failed reply never reaches the count
		// read or onSuccess.
		if(!succeeded){
			callback.onError(AppError.Reader.read(inboundControlChannel));
			return;
		}

		// The count is a long, so the loop counter is a long too; a count of zero hands an empty
		// list to onSuccess.
		long size = inboundControlChannel.readLong();

		IdList result = new IdList(size);

		for(long i=0L; i<size; i++) {
			// Each read consumes the next field of the stream, so the address must be read, then
			// the Uid, then the compressed bytes.
			Routed item = new Routed<>(
					GameAddress.serializer
							.readValue(inboundControlChannel),
					Uid.codec
							.readValue(inboundControlChannel));

			byte[] compressed = inboundControlChannel.readBytes();
			byte[] uncompressed = ByteSource.inflate(compressed);

			// This logs only in verbose mode, showing the compressed size as an integer percentage
			// of the inflated size; for example, 300 compressed bytes that inflate to 1200 log as
			// 25%.
			if(AppContext.get().isVerbose()){
				Logs.debug("Compression Factor (Game/Order): 100% -> "+
						(compressed.length * 100 / uncompressed.length)+"%" +
						" (uncompressed: "+DataSizeFormat.BINARY.format(uncompressed.length)+")");
			}

			// The payload is decoded from the inflated bytes with the item serializer given to
			// this handler, not the sender's own serializer.
			item.setValue(serializer
					.readValue(uncompressed));

			result.add(item);
		}

		callback.onSuccess(result);
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
