/*
 * Serializer for TaskAssignTransport: readObject ignores the reader and oid and returns a new
 * instance, and writeObject writes nothing, so no task state is stored; version is 1.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TransportFactory extends AbstractSerializer<TaskAssignTransport> {

    @Override
    public TaskAssignTransport readObject(ControlAwareReader reader, int oid) {
        return new TaskAssignTransport();
    }

    @Override
    public void writeObject(TaggedDataWriter writer, TaskAssignTransport object) {
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
