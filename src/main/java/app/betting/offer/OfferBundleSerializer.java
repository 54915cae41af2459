/*
 * Writes the four parts of an OfferBundle one after another through each part type's SERIALIZER:
 * schedule, progression, rules, payouts. readObject reads them back in that same order into a
 * blank bundle without using the version argument, so both sequences must stay in step.
 */
package app.betting.offer;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OfferBundleSerializer extends AbstractSerializer<OfferBundle> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, OfferBundle data) {
        Requirements.SERIALIZER.writeValue(out, data.getSchedule());
        AwardSet   .SERIALIZER .writeValue(out, data.getProgression());
        BettingConfig .SERIALIZER .writeValue(out, data.getRules());
        Marker     .SERIALIZER .writeValue(out, data.getPayouts());
    }

    @Override
    public OfferBundle readObject(ControlAwareReader in, int version) {
        final OfferBundle data = new OfferBundle();

        data.setSchedule   (Requirements.SERIALIZER .readValue(in));
        data.setProgression(AwardSet.SERIALIZER .readValue(in));
        data.setRules      (BettingConfig .SERIALIZER .readValue(in));
        data.setPayouts    (Marker    .SERIALIZER .readValue(in));

        return data;
    }
}
