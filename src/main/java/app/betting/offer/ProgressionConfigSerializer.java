/*
 * Stores an AwardSet as an enabled flag followed by four count-prefixed lists of AwardGroup.
 * writeObject picks the lists through the boolean argument, award groups before game awards and
 * true before false. readObject stores them as primary and secondary awards, then primary and
 * secondary game awards. The round trip depends on true selecting the list that readObject treats
 * as primary.
 */
package app.betting.offer;

import app.betting.offer.AwardSet.AwardGroup;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;

public final class ProgressionConfigSerializer extends AbstractSerializer<AwardSet> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, AwardSet data) {
        out.writeBoolean(data.isEnabled());

        // The count is asked for again in every loop test, so the list has to stay unchanged while
        // it is written, or the prefix and the records written will not agree.
        out.writeInt(data.countAwardGroups(true));
        for (int i = 0; i < data.countAwardGroups(true); i++) {
            AwardGroup.SERIALIZER.writeValue(out, data.getAwardGroup(i, true));
        }

        out.writeInt(data.countAwardGroups(false));
        for (int i = 0; i < data.countAwardGroups(false); i++) {
            AwardGroup.SERIALIZER.writeValue(out, data.getAwardGroup(i, false));
        }

        out.writeInt(data.countGameAwards(true));
        for (int i = 0; i < data.countGameAwards(true); i++) {
            AwardGroup.SERIALIZER.writeValue(out, data.getGameAward(i, true));
        }

        out.writeInt(data.countGameAwards(false));
        for (int i = 0; i < data.countGameAwards(false); i++) {
            AwardGroup.SERIALIZER.writeValue(out, data.getGameAward(i, false));
        }
    }

    @Override
    public AwardSet readObject(ControlAwareReader in, int version) {
        final AwardSet data = new AwardSet();

        data.setEnabled(in.readBoolean());

        // Each list is created with the read count as its capacity and set on the AwardSet before
        // it is filled through the matching getter.
        int primaryAwardCount = in.readInt();
        data.setPrimaryAwards(new ArrayList<>(primaryAwardCount));
        for (int i = 0; i < primaryAwardCount; i++) {
            data.getPrimaryAwards().add(AwardGroup.SERIALIZER.readValue(in));
        }

        int secondaryAwardCount = in.readInt();
        data.setSecondaryAwards(new ArrayList<>(secondaryAwardCount));
        for (int i = 0; i < secondaryAwardCount; i++) {
            data.getSecondaryAwards().add(AwardGroup.SERIALIZER.readValue(in));
        }

        int primaryGameAwardCount = in.readInt();
        data.setPrimaryGameAwards(new ArrayList<>(primaryGameAwardCount));
        for (int i = 0; i < primaryGameAwardCount; i++) {
            data.getPrimaryGameAwards().add(AwardGroup.SERIALIZER.readValue(in));
        }

        int secondaryGameAwardCount = in.readInt();
        data.setSecondaryGameAwards(new ArrayList<>(secondaryGameAwardCount));
        for (int i = 0; i < secondaryGameAwardCount; i++) {
            data.getSecondaryGameAwards().add(AwardGroup.SERIALIZER.readValue(in));
        }

        return data;
    }
}
