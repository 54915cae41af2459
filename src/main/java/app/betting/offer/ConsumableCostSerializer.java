/*
 * Encodes a ConsumableCost as its item id followed by the amount as a long. Reading fills a blank
 * instance through the package setters, so createChecked's consumable-type check does not run on
 * read data.
 */
package app.betting.offer;

import app.betting.offer.BettingConfig.ConsumableCost;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

public final class ConsumableCostSerializer extends AbstractSerializer<ConsumableCost> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ConsumableCost data) {
        Purchase2.PurchaseId.SERIALIZER.writeValue(out, data.getItem());
        out.writeLong(data.getAmount());
    }

    @Override
    public ConsumableCost readObject(ControlAwareReader in, int version) {
        final ConsumableCost data = new ConsumableCost();

        data.setItem  (Purchase2.PurchaseId.SERIALIZER.readValue(in));
        data.setAmount(in.readLong());

        return data;
    }
}
