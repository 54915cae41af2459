/*
 * Decodes the reply to ServiceClient.storeValue into a User for the Callback: after a true flag,
 * User.serializer reads the user, and after false, an AppError is read and passed to onError.
 */
package app.rpc.client.stub;

import app.account.status.User;
import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class WorkerCallback implements ConnectionHandle.ResultHandler {

    public final ServiceClient owner;

    public final Callback callback;

    public WorkerCallback(ServiceClient owner, Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int status) {

        if (reader.readBoolean()) {
            callback.onSuccess(User.serializer.readValue(reader));
        }
        else {
            callback.onError(AppError.errorSerializer.readValue(reader));
        }
    }

    @Override
    public void onError(Exception e) {
        // Exceptions given in place of a reply are passed on to onError as they are.
        callback.onError(e);
    }
}
