/*
 * Decodes one connection reply into a Callback. A leading boolean chooses the path: true means a
 * second boolean follows and becomes the success value, false means a serialized error follows.
 * Transport failures reach the same onError path.
 */
package app.chat.roster.mandate;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class TaxController implements ConnectionHandle.ResponseHandler {

    public final SettingRequest client;
    public final Callback callback;

    public TaxController(SettingRequest client, Callback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(reader.readBoolean()) {
            callback.onSuccess(reader.readBoolean());
        } else {
            // The cast needs the decoded object to be an Exception; any other type throws
            // ClassCastException before onError runs.
            Exception error = (Exception) AppError.errorSerializer.read(reader);
            callback.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        this.callback.onError(error);
    }
}
