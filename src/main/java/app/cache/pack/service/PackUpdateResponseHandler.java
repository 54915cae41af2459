/*
 * Decodes a counted list of pack items whose success branch writes each item through
 * SheetClient.writeFooter while collecting it, then delivers the list with the refresh flag via
 * sendDetail. A false success flag reads the service's AppError instead and hands it to onError.
 */
package app.cache.pack.service;

import app.bundle.download.DownloadItem2;
import app.glyph.error.AppError;
import app.id.IdList;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Reads a response with a list of pack items and hands it to {@link SheetClient}. */
public class PackUpdateResponseHandler implements ConnectionHandle.Handler {

    public final Callback callback;
    public final SheetClient manager;
    public final boolean refresh;

    public PackUpdateResponseHandler(SheetClient manager, Callback callback, boolean refresh) {
        this.manager = manager;
        this.callback = callback;
        this.refresh = refresh;
    }

    public void onError(Exception e) {
        callback.onError(e);
    }

    public void onResult(ControlAwareReader response, int requestId) {
        boolean success = response.readBoolean();
        if (success) {
            final long length = response.readLong();
            // Start size is the smaller of the length and 16, so 5 items start at 5 and 200 at 16.
            final IdList objects = new IdList(Math.min(length, 16L));
            for (long i = 0; i < length; i++) {
                final Identifiable item = DownloadItem2.Reader.read(response);
                manager.writeFooter(item);
                objects.add(item);
            }
            // The callback is reached only through sendDetail and only after every item has been
            // read and written.
            manager.sendDetail(callback, objects, refresh);
        } else {
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
