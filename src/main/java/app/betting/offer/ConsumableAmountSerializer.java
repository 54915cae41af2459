/*
 * Writes a ConsumableAmount as its item id followed by the amount as a long.
 */
package app.betting.offer;

import app.betting.offer.BettingConfig.ConsumableAmount;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

public final class ConsumableAmountSerializer extends AbstractSerializer<ConsumableAmount> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ConsumableAmount data) {
        Purchase2.PurchaseId.SERIALIZER.writeValue(out, data.getItem());
        out.writeLong(data.getAmount());
    }

    @Override
    public ConsumableAmount readObject(ControlAwareReader in, int version) {
        // Java evaluates arguments left to right, so the item id is read before the long, which
        // matches the write order.
        return new ConsumableAmount(Purchase2.PurchaseId.SERIALIZER.readValue(in), in.readLong());
    }
}
