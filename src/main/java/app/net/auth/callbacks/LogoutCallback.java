/*
 * Handles a logout reply only for its side effect. A false flag makes it read the serialized error
 * and log it at debug level, and transport errors are logged the same way. No caller is notified
 * on either path.
 */
package app.net.auth.callbacks;

import app.io.buffer.ControlAwareReader;
import app.logging.Logs;
import app.net.stream.ConnectionHandle;
import app.glyph.error.AppError;

public class LogoutCallback implements ConnectionHandle.ResponseHandler {

    public final SessionClient client;


    public LogoutCallback(SessionClient client) {
        this.client = client;
    }

    @Override
    public void onResult(ControlAwareReader reader, int requestId) {
        if(!reader.readBoolean()) {
            // The cast is to Throwable, wider than the Exception cast used by the other handlers,
            // so any Throwable the serializer yields can be logged.
            Throwable error = (Throwable) AppError.errorSerializer.read(reader);
            Logs.debug("Error during logout.", error);
        }
    }

    @Override
    public void onError(Exception error) {
        Logs.debug("Error during logout.", error);
    }
}
