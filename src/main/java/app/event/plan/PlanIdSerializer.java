/*
 * Writes and reads a PlanRecord.SpaceSpecV2Option as its RoomId, through RoomId.SERIALIZER,
 * followed by its second value as a nullable long. Reading takes the two in the same order to
 * rebuild the option.
 */
package app.event.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlanIdSerializer extends AbstractSerializer<PlanRecord.SpaceSpecV2Option> {

    @Override
    public void writeObject(final TaggedDataWriter dos, final PlanRecord.SpaceSpecV2Option option) {
        RoomId.SERIALIZER.writeValue(dos, option.getValue().getFirst());
        dos.writeNullableLong(option.getValue().getSecond());
    }

    @Override
    public PlanRecord.SpaceSpecV2Option readObject(final ControlAwareReader dis, final int size) {
        // The size argument is unused; the two values are read back strictly in the order
        // writeObject wrote them.
        return new PlanRecord.SpaceSpecV2Option(RoomId.SERIALIZER.readValue(dis), dis.readNullableLong());
    }

    public int getVersion() { return 1; }
}
