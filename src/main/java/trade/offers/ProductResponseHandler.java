/*
 * Decodes the reply to fetchByCode. A leading true means a purchase id follows, which goes to the
 * responder's success path; false means an encoded error follows, which goes to its error path.
 * Transport errors are forwarded unchanged.
 */
package trade.offers;

import app.glyph.error.AppError;
import app.io.buffer.ControlAwareReader;
import app.net.stream.ConnectionHandle;
import app.render.task.Callback;
import store.inventory.Purchase2;

public class ProductResponseHandler implements ConnectionHandle.Handler {

    public final ProductClient productClient;
    /**
     * Raw Callback, so the decoded id is passed on as an Object.
     */
    public final Callback responder;

    public ProductResponseHandler(ProductClient client, Callback responder) {
        this.productClient = client;
        this.responder = responder;
    }

    @Override
    public void onResult(ControlAwareReader reader, int opcode) {
        if (reader.readBoolean()) {
            Object code = Purchase2.PurchaseId.SERIALIZER.readValue(reader);
            responder.onSuccess(code);
        } else {
            Exception error = (Exception) AppError.DECODER.readValue(reader);
            responder.onError(error);
        }
    }

    @Override
    public void onError(Exception error) {
        responder.onError(error);
    }
}
