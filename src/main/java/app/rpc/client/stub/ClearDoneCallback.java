/*
 * Decodes the reply to ServiceClient.writeEntry for an Action with no result value: a leading true
 * means onDone, while false means an AppError follows and goes to onError.
 */
package app.rpc.client.stub;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Action;

public class ClearDoneCallback implements ConnectionHandle.ResultHandler {

    public final ServiceClient owner;

    public final Action callback;

    public ClearDoneCallback(ServiceClient owner, Action callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {

        if (reader.readBoolean()) {
            callback.onDone();
        }
        else {
            callback.onError(AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions reported instead of a reply reach the same onError used for decoded
        // AppErrors.
        callback.onError(e);
    }
}
