/*
 * Decodes the reply to a bargain request. A leading boolean chooses the path: true means a count
 * follows, then that many products, each read with the client's decoder and collected into a list
 * for the responder; false means an encoded error follows, which goes to the responder's error
 * path.
 */
package trade.offers;

import app.glyph.error.AppError;
import app.id.Identifiable;
import app.id.IdList;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;

public class BargainCallback implements ConnectionHandle.Handler {

    private static final long INITIAL_CAPACITY = 1024L;

    public final BargainClient bargainClient;
    public final Callback responder;

    public BargainCallback(BargainClient client, Callback responder) {
        this.bargainClient = client;
        this.responder = responder;
    }

    @Override
    public void onResult(ControlAwareReader reader, int channel) {
        if (reader.readBoolean()) {
            long total = reader.readLong();
            // Initial capacity is capped at 1024 and floored at 0. A count of 5000 starts at 1024
            // and grows as items are added; a negative count gives 0, and the loop then reads
            // nothing.
            IdList items = new IdList(Math.max(0L, Math.min(total, INITIAL_CAPACITY)));
            for (long i = 0; i < total; i++) {
                Identifiable item = (Identifiable) bargainClient.createDecoder().readValue(reader);
                items.add(item);
            }
            responder.onSuccess(items);
        } else {
            Exception error = (Exception) AppError.DECODER.readValue(reader);
            responder.onError(error);
        }
    }

    @Override
    public void onError(Exception ex) {
        // Transport failures go to the same responder as decoded errors.
        responder.onError(ex);
    }
}
