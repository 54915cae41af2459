/*
 * Parses the reply to a ShownClient reference request: a success flag, then either one decoded
 * reference or a serialized error. A decoded reference is registered with the client before it is
 * delivered, together with the flag the request was sent with.
 */
package app.feed.post;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/**
 Reads a reference response from the server and notifies a callback
 with the result.
 */
public class ShownCallback implements ConnectionHandle.Receiver {

    public final ShownClient client;
    public final Callback callback;
    public final boolean ordered;

    public ShownCallback(ShownClient client, Callback callback, boolean ordered) {
        this.client = client;
        this.callback = callback;
        this.ordered = ordered;
    }

    @Override
    public void onResult(ControlAwareReader istream, int message) {
        if (istream.readBoolean()) {
            // Unlike a range reply there is no count; exactly one value follows the flag.
            Identifiable item = (Identifiable) client.createDecoder().readValue(istream);
            ShownClient.addItem(client, item);
            ShownClient.sendShown(client, callback, item, ordered);
        } else {
            callback.onError((Exception) AppError.errorSerializer.readValue(istream));
        }
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(ex);
    }
}
