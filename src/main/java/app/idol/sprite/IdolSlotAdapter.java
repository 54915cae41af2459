/*
 * Serializes a slot as its identifier followed by its group; reading constructs the slot from the
 * identifier before assigning the group.
 */
package app.idol.sprite;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class IdolSlotAdapter extends AbstractSerializer<IdolSlot> {
    @Override
    public void writeObject(TaggedDataWriter writer, IdolSlot value) {
        IdolId.ADAPTER.writeValue(writer, value.id);
        Group.ADAPTER.writeValue(writer, value.group);
    }

    @Override
    public IdolSlot readObject(ControlAwareReader reader, int revision) {
        IdolSlot slot = new IdolSlot(IdolId.ADAPTER.readValue(reader));
        // The group is read second because it was written after the identifier.
        slot.group = Group.ADAPTER.readValue(reader);
        return slot;
    }

    public int getVersion() {
        return 1;
    }
}
