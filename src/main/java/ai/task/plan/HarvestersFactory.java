/*
 * Serializer for TaskAssignHarvesters: readObject ignores the reader and oid and returns a new
 * instance, and writeObject writes nothing, so no task state is stored; version is 1.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HarvestersFactory extends AbstractSerializer<TaskAssignHarvesters> {

    @Override
    public TaskAssignHarvesters readObject(ControlAwareReader reader, int oid) {
        return new TaskAssignHarvesters();
    }

    @Override
    public void writeObject(TaggedDataWriter writer, TaskAssignHarvesters object) {
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
