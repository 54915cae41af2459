/*
 * Saves and restores any supported ActionPlan subclass. A short type tag comes first and selects
 * the subclass serializer, which handles that subclass's own fields. The fields shared by all
 * plans follow in the same order on both sides: tasks, index, then keys. Tag numbers on the write
 * and read sides have to stay paired.
 */
package app.ai.plan;

import ai.task.plan.Task;
import app.glyph.error.RuntimeWrapperException;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

import java.util.ArrayList;

public final class ActionPlanCodec extends AbstractSerializer<ActionPlan> {

    @Override
    public final void writeObject(final TaggedDataWriter output, final ActionPlan object) {
        // Checks run in order, so a class matching more than one is written under the first
        // matching tag.
        if (object instanceof RogueTask) {
            output.writeShort((short) 100);
            RogueTask.SERIALIZER.writeValue(output, (RogueTask) object);
        } else if (object instanceof PlanCapture) {
            output.writeShort((short) 200);
            PlanCapture.ADAPTER.writeValue(output, (PlanCapture) object);
        } else if (object instanceof PlanCombat) {
            output.writeShort((short) 201);
            PlanCombat.ADAPTER.writeValue(output, (PlanCombat) object);
        } else if (object instanceof PlanExpand) {
            output.writeShort((short) 202);
            PlanExpand.ADAPTER.writeValue(output, (PlanExpand) object);
        } else if (object instanceof HarvestTask) {
            output.writeShort((short) 300);
            HarvestTask.SERIALIZER.writeValue(output, (HarvestTask) object);
        } else {
            throw new RuntimeWrapperException("Class not serializable: " + object);
        }

        // -1 marks a null task list, keeping it apart from an empty list, which writes 0 and reads
        // back as an empty list rather than null.
        if (object.tasks != null) {
            output.writeInt(object.tasks.size());

            for (int loop = 0; loop < object.tasks.size(); loop++) {
                Task.serializer.writeValue(output, object.tasks.get(loop));
            }
        } else {
            output.writeInt(-1);
        }

        // index
        output.writeInt(object.index);

        // keys
        output.writeInt(object.keys.size());

        for (int loop = 0; loop < object.keys.size(); loop++) {
            Count.SERIALIZER.writeValue(output, object.keys.get(loop));
        }
    }

    @Override
    public final ActionPlan readObject(final ControlAwareReader input, final int ver) {
        final ActionPlan obj;
        final int id = input.readShort();

        switch (id) {
            case 100:
                obj = RogueTask.SERIALIZER.readValue(input);
                break;

            case 200:
                obj = PlanCapture.ADAPTER.readValue(input);
                break;

            case 201:
                obj = PlanCombat.ADAPTER.readValue(input);
                break;

            case 202:
                obj = PlanExpand.ADAPTER.readValue(input);
                break;

            case 300:
                obj = HarvestTask.SERIALIZER.readValue(input);
                break;

            default:
                throw new RuntimeWrapperException("Class not implemented: " + id);
        }

        final int numTasks = input.readInt();

        // Any negative count restores a null list, not only -1.
        if (numTasks >= 0) {
            obj.tasks = new ArrayList<>(numTasks);

            for (int loop = 0; loop < numTasks; loop++) {
                obj.tasks.add(Task.serializer.readValue(input));
            }
        } else {
            obj.tasks = null;
        }

        // index is restored as saved, without being checked against the task count.
        obj.index = input.readInt();

        // keys
        final int numKeys = input.readInt();

        for (int loop = 0; loop < numKeys; loop++) {
            obj.keys.add(Count.SERIALIZER.readValue(input));
        }

        return obj;
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
