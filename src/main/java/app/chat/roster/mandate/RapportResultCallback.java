/*
 * Handles the reply to RapportStub.fetchTotal: a success flag followed by either one Inventory for
 * callback.onSuccess or an AppError for callback.onError.
 */
package app.chat.roster.mandate;

import app.io.buffer.ControlAwareReader;
import app.account.status.Inventory;
import app.glyph.error.AppError;
import app.render.task.Callback;
import app.net.stream.ConnectionHandle;

public class RapportResultCallback implements ConnectionHandle.Receiver {
    public final RapportStub rapport;
    public final Callback callback;

    public RapportResultCallback(RapportStub clerk, Callback callback) {
        rapport = clerk;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader client, int opcode) {
        if (client.readBoolean())
            callback.onSuccess(Inventory.SERIALIZER.readValue(client));
        else
            callback.onError(AppError.errorSerializer.readValue(client));
    }

    @Override
    public void onError(Exception e) {
        callback.onError(e);
    }
}
