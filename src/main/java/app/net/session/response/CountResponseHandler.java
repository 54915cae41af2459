/*
 * Reads a success flag. When it is true, it decodes one EntryRecord with EntryRecord.CODEC and
 * passes it to onSuccess; when it is false, it decodes an error record for onError. Transport
 * failures go straight to onError.
 */
package app.net.session.response;

import app.cache.entry.EntryRecord;
import app.io.buffer.ControlAwareReader;
import app.render.task.Callback;
import app.glyph.error.AppError;
import app.net.stream.ConnectionHandle;

public class CountResponseHandler implements ConnectionHandle.Handler {

	public final RemotePageStore sender;
	public final Callback callback;

	public CountResponseHandler(RemotePageStore sender, Callback callback) {
		this.sender = sender;
		this.callback = callback;
	}


	@Override
	public void onResult(ControlAwareReader inboundControlChannel, int timeout) {
		boolean succeeded = inboundControlChannel.readBoolean();
		if (succeeded) {
			// The record is read only on success, because on failure the next bytes on the channel
			// hold an error record instead.
			EntryRecord record =
					EntryRecord.CODEC.readValue(inboundControlChannel);
			callback.onSuccess(record);
		} else {
			callback.onError((Exception) (AppError.Reader.read(inboundControlChannel)));
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
