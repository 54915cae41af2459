package app.rpc.session;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.loader2.Serializer;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 * Reply of a pool call that returns a value: a success flag, then the value written with the
 * given codec (or a bare boolean when the codec is null), or a serialized AppError.
 */
public class PageReplyHandler<T> implements ConnectionHandle.ConnectionCallback {
	public final Serializer<T> codec;
	public final Callback<T> callback;

	public PageReplyHandler(Serializer<T> codec, Callback<T> callback) {
		this.codec = codec;
		this.callback = callback;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(ControlAwareReader reader, int status) {
		if (reader.readBoolean()) {
			callback.onSuccess(codec != null ? codec.readValue(reader) : (T) Boolean.valueOf(reader.readBoolean()));
		} else {
			callback.onError(AppError.errorSerializer.read(reader));
		}
	}

	@Override
	public void onError(Exception e) {
		callback.onError(e);
	}
}
