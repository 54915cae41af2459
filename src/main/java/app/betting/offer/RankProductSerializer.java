/*
 * Encodes a RankProduct as its rank (long), item id and factor, using PurchaseId's serializer and
 * Ratio.codec.
 */
package app.betting.offer;

import app.betting.offer.BettingConfig.RankProduct;
import app.format.number.Ratio;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import store.inventory.Purchase2;

public final class RankProductSerializer extends AbstractSerializer<RankProduct> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, RankProduct data) {
        out.writeLong(data.getRank());
        Purchase2.PurchaseId.SERIALIZER.writeValue(out, RankProduct.itemOf(data));
        Ratio.codec.writeValue(out, data.getFactor());
    }

    @Override
    public RankProduct readObject(ControlAwareReader in, int version) {
        // The constructor arguments are evaluated left to right, so the rank, item and factor are
        // read in the order they were written.
        return new RankProduct(in.readLong(), Purchase2.PurchaseId.SERIALIZER.readValue(in), Ratio.codec.readValue(in));
    }
}
