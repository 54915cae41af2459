/*
 * Serializer for TaskAssignCapturers: readObject ignores the reader and oid and returns a new
 * instance, and writeObject writes nothing, so no task state is stored; version is 1.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class CapturersFactory extends AbstractSerializer<TaskAssignCapturers> {

    @Override
    public TaskAssignCapturers readObject(ControlAwareReader reader, int oid) {
        return new TaskAssignCapturers();
    }

    @Override
    public void writeObject(TaggedDataWriter writer, TaskAssignCapturers object) {
    }

    @Override
    public int getVersion() {
        return 1;
    }

}
