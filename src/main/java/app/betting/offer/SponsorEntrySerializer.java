/*
 * Stores a SponsorEntry as its rank (long), an amount count and then each ConsumableAmount.
 * readObject starts from the no-arg constructor, which leaves amounts null, so setAmounts must
 * come before the loop that appends through amountsOf. addPlaySponsor's one-item-per-rank check
 * does not run on read data.
 */
package app.betting.offer;

import app.betting.offer.BettingConfig.ConsumableAmount;
import app.betting.offer.BettingConfig.SponsorEntry;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;

public final class SponsorEntrySerializer extends AbstractSerializer<SponsorEntry> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, SponsorEntry data) {
        out.writeLong(data.getRank());
        out.writeInt(data.amountCount());
        for (int i = 0; i < data.amountCount(); i++) {
            ConsumableAmount.SERIALIZER.writeValue(out, data.amountAt(i));
        }
    }

    @Override
    public SponsorEntry readObject(ControlAwareReader in, int version) {
        final SponsorEntry data = new SponsorEntry();

        data.setRank      (in.readLong());

        int amountCount = in.readInt();
        data.setAmounts   (new ArrayList<>(amountCount));
        for (int i = 0; i < amountCount; i++) {
            SponsorEntry.amountsOf(data).add(ConsumableAmount.SERIALIZER.readValue(in));
        }

        return data;
    }
}
