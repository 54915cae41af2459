/*
 * Saves and restores a Plan in a fixed order: level first, then the state map as a count followed
 * by key and Clock pairs. The nodes follow as a count and each ActionPlan, and the random source
 * comes last. readObject must read the fields back in exactly this order.
 */
package app.plan.codec;

import app.ai.plan.ActionPlan;
import app.plan.codec.clock.Clock;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.StringMap;
import app.id.Count;
import app.noise.SeededRandom;

import java.util.ArrayList;

public final class PlanCodec extends AbstractSerializer<Plan> {

    @Override
    public final void writeObject(final TaggedDataWriter output, final Plan object) {
        // level
        output.writeInt(object.level);

        // state map
        output.writeInt(object.stateMap.size());

        // Entries are walked by position through keyAt, and each value is then fetched by its key.
        for (int loop = 0; loop < object.stateMap.size(); loop++) {
            final Count key = object.stateMap.keyAt(loop);
            Count.SERIALIZER.writeValue(output, key);
            Clock.CODEC.writeValue(output, object.stateMap.get(key));
        }

        // nodes
        output.writeInt(object.nodes.size());

        for (int loop = 0; loop < object.nodes.size(); loop++) {
            ActionPlan.CODEC.writeValue(output, object.nodes.get(loop));
        }

        // history
        SeededRandom.SERIALIZER.writeValue(output, object.history);
    }

    @Override
    public final Plan readObject(final ControlAwareReader input, final int ver) {
        final Plan obj = new Plan();

        // level
        obj.level = input.readInt();

        // state map
        final int numStates = input.readInt();
        obj.stateMap = new StringMap<>(numStates);

        for (int loop = 0; loop < numStates; loop++) {
            final Count key = Count.SERIALIZER.readValue(input);
            final Clock value = Clock.CODEC.readValue(input);
            obj.stateMap.put(key, value);
        }

        // nodes
        final int numNodes = input.readInt();
        // Each node is read through ActionPlan.CODEC, whose type tag picks the subclass, so nodes
        // return as the same plan types that were saved.
        obj.nodes = new ArrayList<>(numNodes);

        for (int loop = 0; loop < numNodes; loop++) {
            obj.nodes.add(ActionPlan.CODEC.readValue(input));
        }

        // history
        obj.history = SeededRandom.SERIALIZER.readValue(input);

        return obj;
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
