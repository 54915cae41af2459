/*
 * Decodes a single-value reply whose payload is compressed. After a true flag, it reads a
 * GameAddress to build a Slot and a Uid stored as the slot's meta. It then inflates a byte array
 * and decodes it with the sender's serializer as the slot's value, and passes the slot to
 * onSuccess. A false flag instead decodes an error record for onError.
 */
package app.net.session.response;

import app.format.number.DataSizeFormat;
import app.format.number.RatioFormatter;
import app.game.model.GameAddress;
import app.game.model.Slot;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.logging.Logs;
import app.math.bytes.ByteSource;
import app.nav.AppContext;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class CompressedValueResponseHandler implements ConnectionHandle.Handler {

	public final NetworkRequestSender sender;
	public final Callback callback;

	public CompressedValueResponseHandler(NetworkRequestSender sender, Callback callback) {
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

		// The address goes into the constructor, and the meta and value are filled in afterwards;
		// the reads follow the field order of the stream.
		Slot slot = new Slot<>(
				GameAddress.serializer.readValue(inboundControlChannel));

		slot.setMeta(Uid.codec.readValue(inboundControlChannel));

		byte[] compressed = inboundControlChannel.readBytes();
		byte[] uncompressed = ByteSource.inflate(compressed);

		// This logs only when verbose: for example, 50 compressed bytes that inflate to 200 show
		// as 25%, and integer division drops any fraction.
		if(AppContext.get().isVerbose()){
			Logs.debug("Compression Factor (Game/World): 100% -> "+
					(compressed.length * 100 / uncompressed.length)+"%" +
					" (uncompressed: "+DataSizeFormat.BINARY.format(uncompressed.length)+")");
		}

		// The value type comes from whatever serializer the sender was built with, reached through
		// the static serializerOf accessor.
		slot.setValue(NetworkRequestSender.serializerOf(sender)
				.readValue(uncompressed));

		callback.onSuccess(slot);
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
