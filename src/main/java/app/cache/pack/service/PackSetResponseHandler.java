/*
 * Decodes a counted list of pack items for SheetClient. It reads a long length and then that many
 * DownloadItem2 records, handing each to writeHeader as soon as it is read and keeping it in a
 * list. After the last one it passes the list and the refresh flag to sendRecord. A false success
 * flag instead reads an AppError for onError.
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
public class PackSetResponseHandler implements ConnectionHandle.Handler {

    public final Callback callback;
    public final SheetClient manager;
    public final boolean refresh;

    public PackSetResponseHandler(SheetClient manager, Callback callback, boolean refresh) {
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
            // Capped start size, e.g. 40 items start at 16; zero items still send an empty list.
            final IdList objects = new IdList(Math.min(length, 16L));
            for (long i = 0; i < length; i++) {
                final Identifiable item = DownloadItem2.Reader.read(response);
                manager.writeHeader(item);
                objects.add(item);
            }
            manager.sendRecord(callback, objects, refresh);
        } else {
            AppError cause = AppError.Reader.read(response);
            callback.onError(cause);
        }
    }
}
