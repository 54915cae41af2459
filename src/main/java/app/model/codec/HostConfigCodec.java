/*
 * Writes a HostingState.HostConfig to a tagged buffer and reads it back in one fixed order: the
 * partition count, then each partition's level and its three flags, then maxHostable,
 * actionPointsMod, allowsExtra, extra and capacityMod. readValue builds a fresh Partition for each
 * entry and uses neither its context nor fieldVersion, so any change to the order or to the field
 * list has to be made in both methods together.
 */
package app.model.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;
import app.brush.shape.ScenarioProvider;
import game.map.hex.Level;

public final class HostConfigCodec extends NullableCodec<HostingState.HostConfig, ScenarioProvider> {
    @Override
    public int getFieldNumber() {
        return 1;
    }

    public void writeValue(final TaggedDataWriter buffer, final ScenarioProvider context, final HostingState.HostConfig obj) {
        buffer.writeInt(obj.partitions.length);
        for (int i = 0; i < obj.partitions.length; ++i) {
            Level.SERIALIZER.writeValue(buffer, obj.partitions[i].altitude);
            buffer.writeBoolean(obj.partitions[i].flagB);
            buffer.writeBoolean(obj.partitions[i].flagC);
            buffer.writeBoolean(obj.partitions[i].flagD);
        }
        buffer.writeInt(obj.maxHostable);
        buffer.writeInt(obj.actionPointsMod);
        buffer.writeBoolean(obj.allowsExtra);
        buffer.writeInt(obj.extra);
        buffer.writeInt(obj.capacityMod);
    }

    public HostingState.HostConfig readValue(final ControlAwareReader buffer, final ScenarioProvider context, final int fieldVersion) {
        final HostingState.HostConfig obj = new HostingState.HostConfig();
        // The array length is the count written first; a count of 0 gives an empty array, which
        // HostConfig.validate then rejects.
        obj.partitions = new HostingState.HostConfig.Partition[buffer.readInt()];
        for (int i = 0; i < obj.partitions.length; ++i) {
            obj.partitions[i] = new HostingState.HostConfig.Partition();
            obj.partitions[i].altitude = Level.SERIALIZER.readValue(buffer);
            obj.partitions[i].flagB = buffer.readBoolean();
            obj.partitions[i].flagC = buffer.readBoolean();
            obj.partitions[i].flagD = buffer.readBoolean();
        }
        // The scalar fields follow the last partition, in the order writeValue wrote them.
        obj.maxHostable = buffer.readInt();
        obj.actionPointsMod = buffer.readInt();
        obj.allowsExtra = buffer.readBoolean();
        obj.extra = buffer.readInt();
        obj.capacityMod = buffer.readInt();
        return obj;
    }
}
