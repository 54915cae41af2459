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
        return 1;
    }

    @Override
    public void writeValue(final TaggedDataWriter buffer, final World context, final HostingState obj) {
        buffer.writeInt(obj.capacity);
        buffer.writeInt(obj.hosted.size());
        for (int i = 0; i < obj.hosted.size(); ++i) {
            Count.SERIALIZER.writeValue(buffer, obj.hosted.get(i).getKey());
        }
    }

    public HostingState readValue(final ControlAwareReader buffer, final World context, final int fieldVersion) {
        final HostingState obj = new HostingState();
        obj.capacity = buffer.readInt();
        obj.hosted = new ArrayList<Element>(obj.capacity);
        final int count = buffer.readInt();
        for (int i = 0; i < count; ++i) {
            obj.hosted.add(context.getPieceFor(Count.SERIALIZER.readValue(buffer)));
        }
        return obj;
    }
}
