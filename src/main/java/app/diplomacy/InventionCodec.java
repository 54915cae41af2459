/*
 * Saves and restores an Invention in two phases: writeValue and readValue carry only the id, and
 * writeContent and mergeValue carry every other field in one fixed order. mergeValue fills
 * defaults for fields that older versions lack, and it resolves cards and prerequisite inventions
 * by id through the ScenarioProvider.
 */
package app.diplomacy;

import app.brush.shape.ScenarioProvider;
import app.model.card.Card;
import app.id.Count;
import app.loader2.NestedCodec;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.IndexedMap;

public final class InventionCodec extends NestedCodec<Invention, ScenarioProvider> {

    @Override
    public int getFieldNumber() {
        // Version 2 added the enabled flag and version 3 added turns; mergeValue branches on both,
        // so a new field needs a new number and a matching read branch.
        return 3;
    }

    @Override
    public void writeContent(TaggedDataWriter out, ScenarioProvider context, Invention object) {
        // Field order here must match mergeValue exactly: name, description, enabled, build cost,
        // prerequisites, turns, status.
        out.writeString(object.name);
        out.writeString(object.description);
        // each marker names the format version that introduced the fields after it
        out.writeAltCompactInt(2);
        out.writeBoolean(object.enabled);
        out.writeAltCompactInt(1);
        out.writeInt(object.buildCost.size());
        for (int i = 0; i < object.buildCost.size(); ++i) {
            Card buildCostKey = object.buildCost.keyAt(i);
            // A null card key is written as a null id, and mergeValue turns it back into a null
            // key. Each cost is written as an int next to its key.
            Count.serializer.write(out, buildCostKey == null ? null : buildCostKey.getId());
            out.writeInt(object.buildCost.get(buildCostKey).intValue());
        }
        out.writeInt(object.prerequisites.length);
        for (int i = 0; i < object.prerequisites.length; ++i) {
            // Only prerequisite ids are stored, so each prerequisite must already have an id.
            Count.serializer.write(out, object.prerequisites[i].getId());
        }
        out.writeAltCompactInt(3);
        out.writeInt(object.turns);
        out.writeAltCompactInt(1);
        Stats.serializer.write(out, object.status);
    }

    @Override
    public void writeValue(TaggedDataWriter out, ScenarioProvider context, Invention object) {
        Count.serializer.write(out, object.id);
    }

    @Override
    public Invention readValue(ControlAwareReader in, ScenarioProvider context, int version) {
        // The shell holds only the id; mergeValue supplies the rest later.
        final Invention object = new Invention();
        object.id = Count.serializer.read(in);
        return object;
    }

    @Override
    public void mergeValue(ControlAwareReader in, ScenarioProvider context, Invention object, int version) {
        object.name = in.readString();
        object.description = in.readString();
        if (version >= 2) {
            object.enabled = in.readBoolean();
        } else {
            // Version 1 data has no flag, so the invention is treated as enabled, matching create.
            object.enabled = true;
        }
        final int count = in.readInt();
        object.buildCost = new IndexedMap<>(count);
        for (int i = 0; i < count; ++i) {
            Count key = Count.serializer.read(in);
            Card buildCostKey = key == null ? null : context.getCard(key);
            Integer buildCost = in.readInt();
            object.buildCost.put(buildCostKey, buildCost);
        }
        final int prereqCount = in.readInt();
        object.prerequisites = new Invention[prereqCount];
        for (int i = 0; i < prereqCount; ++i) {
            // Each prerequisite is resolved by id through the context rather than read inline.
            object.prerequisites[i] = context.getInvention(Count.serializer.read(in));
        }
        if (version >= 3) {
            object.turns = in.readInt();
        } else {
            // Integer.MIN_VALUE marks turns as absent in data from before version 3. This is
            // distinct from the 0 that create leaves.
            object.turns = Integer.MIN_VALUE;
        }
        object.status = Stats.serializer.read(in);
        
    }
    
    
}
