/*
 * Serializes a PurchaseId as its wrapped Uid through Uid.codec, and wraps the decoded Uid back
 * into a new PurchaseId on read.
 */
package store.inventory;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import store.inventory.Purchase2.PurchaseId;

public final class PurchaseIdSerializer extends AbstractSerializer<PurchaseId> {

    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, PurchaseId object) {
        Uid.codec.writeValue(out, object.getValue());
    }

    @Override
    public PurchaseId readObject(ControlAwareReader in, int version) {
        return new PurchaseId(Uid.codec.readValue(in));
    }
}
