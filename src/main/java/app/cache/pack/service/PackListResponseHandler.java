/*
 * Decodes a single-item reply. After a true success flag it reads one DownloadItem2, passes it to
 * SheetClient.writeRow, then lets sendEntry deliver it with the refresh flag, so the callback
 * hears of the item only through SheetClient. A false flag yields an AppError for onError.
 */
package app.cache.pack.service;

import app.bundle.download.DownloadItem2;
import app.glyph.error.AppError;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

/** Reads a response with a single pack item and hands it to {@link SheetClient}. */
public class PackListResponseHandler implements ConnectionHandle.Handler {

    public final Callback callback;
    public final SheetClient manager;
    /**
     * Held only to be passed to sendEntry along with the item.
     */
    public final boolean refresh;

    public PackListResponseHandler(SheetClient manager, Callback callback, boolean refresh) {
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
            final Identifiable item = DownloadItem2.Reader.read(response);
            manager.writeRow(item);
            manager.sendEntry(callback, item, refresh);
        } else {
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
