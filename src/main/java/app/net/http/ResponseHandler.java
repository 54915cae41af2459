/*
 * Reads the whole decoded response as text and passes it to the request's Callback. Any failure
 * goes to onError, wrapped in an IoError that names the URL.
 */
package app.net.http;

import app.glyph.error.IoError;
import app.io.buffer.BufferSource;
import app.io.buffer.CharDecodingSource;
import app.render.task.Callback;

public final class ResponseHandler implements
    BufferSource.Callback<CharDecodingSource>
{
    public final Callback callback;
    public final String url;
    public ResponseHandler(
        Callback callback,
        String url
    ) {
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void accept(CharDecodingSource s) {
        try {
            // Reads everything the source holds before calling back once.
            String data = s.readAllChars().toString();

            callback.onSuccess(data);
        }
        catch (Exception x) {
            // onSuccess runs inside the try block, so an exception thrown by the callback itself
            // also ends up in onError.
            this.callback.onError(new IoError(x, "Error connecting to \""+url+"\"."));
        }
    }
}
