/*
 * Stores an AwardGroup as its id (long), an item count and then each AwardItem through
 * AwardItem.SERIALIZER; reading rebuilds the group in that same order.
 */
package app.betting.offer;

import app.betting.offer.AwardSet.AwardGroup;
import app.betting.offer.AwardSet.AwardItem;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;

public final class ProgressionStepSerializer extends AbstractSerializer<AwardGroup> {
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, AwardGroup data) {
        out.writeLong(data.getId());
        out.writeInt(data.getItemCount());
        for (int i = 0; i < data.getItemCount(); i++) {
            AwardItem.SERIALIZER.writeValue(out, data.getItem(i));
        }
    }

    @Override
    public AwardGroup readObject(ControlAwareReader in, int version) {
        final AwardGroup data = new AwardGroup();

        data.setId(in.readLong());

        int itemCount = in.readInt();
        // The list must be set before the loop, because items are appended through getItems().
        data.setItems(new ArrayList<>(itemCount));
        for (int i = 0; i < itemCount; i++) {
            data.getItems().add(AwardItem.SERIALIZER.readValue(in));
        }
        return data;
    }
}
