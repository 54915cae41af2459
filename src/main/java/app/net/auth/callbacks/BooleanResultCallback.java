/*
 * Decodes a reply into a boolean result for a Callback held alongside a DbClient owner. A leading
 * true flag is followed by the boolean value, and a false flag by a serialized error. Transport
 * errors pass straight through.
 */
package app.net.auth.callbacks;

import app.dbio.rpc.DbClient;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import app.glyph.error.AppError;

public class BooleanResultCallback implements ConnectionHandle.ResponseHandler {

    public final DbClient owner;
    public final Callback callback;

    public BooleanResultCallback(DbClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        // The value is read only after the flag, so the reply layout must be flag first, then
        // value. A false value still goes to onSuccess, not onError.
        if(reader.readBoolean()) {
            this.callback.onSuccess(reader.readBoolean());
        } else {
            Exception error = (Exception) AppError.errorSerializer.read(reader);
            this.callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
