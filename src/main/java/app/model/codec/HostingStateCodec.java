/*
 * Writes a HostingState as its capacity, the keys of its hosted elements and, after a version
 * marker 2, the keys of its excluded kinds, its id and its owner rank. readValue resolves the keys
 * back through the World, hosted ones with getPieceFor and excluded ones with getElementData.
 */
package app.model.codec;

import app.civ.Element;
import app.game.save.World;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.id.Count;

import java.util.ArrayList;

public final class HostingStateCodec extends NullableCodec<HostingState, World> {
    public int getFieldNumber() {
        return 2;
    }

    @Override
    public void writeValue(final TaggedDataWriter buffer, final World context, final HostingState obj) {
        buffer.writeInt(obj.capacity);
        buffer.writeInt(obj.hosted.size());
        for (int i = 0; i < obj.hosted.size(); ++i) {
            Count.SERIALIZER.writeValue(buffer, obj.hosted.get(i).getKey());
        }
        // The excluded kinds and the two ranks appear from version 2 on.
        buffer.writeAltCompactInt(2);
        buffer.writeInt(obj.exclusions.size());
        for (int i = 0; i < obj.exclusions.size(); ++i) {
            Count.SERIALIZER.writeValue(buffer, obj.exclusions.get(i).getValue());
        }
        buffer.writeInt(obj.id);
        buffer.writeInt(obj.owner.index);
    }

    public HostingState readValue(final ControlAwareReader buffer, final World context, final int fieldVersion) {
        final HostingState obj = new HostingState();
        obj.capacity = buffer.readInt();
        // Restores the stored capacity as the list's initial size, separate from the element count
        // read next.
        obj.hosted = new ArrayList<Element>(obj.capacity);
        final int count = buffer.readInt();
        for (int i = 0; i < count; ++i) {
            obj.hosted.add(context.getPieceFor(Count.SERIALIZER.readValue(buffer)));
        }
        // Data from before version 2 excludes no kind and has both ranks 0.
        if (fieldVersion >= 2) {
            // Counts down from the stored number, so a count of 0 adds no kind.
            for (int i = buffer.readInt(); i > 0; --i) {
                obj.exclusions.add(context.getElementData(Count.SERIALIZER.readValue(buffer)));
            }
            obj.id = buffer.readInt();
            obj.owner.index = buffer.readInt();
        }
        return obj;
    }
}
