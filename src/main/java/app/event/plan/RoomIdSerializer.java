/*
 * Writes a RoomId as only its Uid through Uid.codec, reaching it through
 * Box.ComparableBox.getValue, and reads it back by wrapping the decoded Uid in a new RoomId.
 */
package app.event.plan;

import app.id.Box;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RoomIdSerializer extends AbstractSerializer<RoomId> {
    @Override
    public void writeObject(TaggedDataWriter output, RoomId value) {
        Uid.codec.writeValue(output, ((Box.ComparableBox<Uid>)(value)).getValue());
    }

    @Override
    public RoomId readObject(ControlAwareReader reader, int version) {
        return new RoomId(Uid.codec.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
