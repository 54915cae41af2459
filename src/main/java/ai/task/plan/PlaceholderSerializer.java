/*
 * Serializes TaskAssignBuilders as version 1 without writing any field; readObject ignores the
 * reader and version and returns a fresh TaskAssignBuilders.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PlaceholderSerializer extends AbstractSerializer<TaskAssignBuilders> {

    @Override public int getVersion()
    {return 1;}

    @Override
	public TaskAssignBuilders readObject(ControlAwareReader reader, int version)
    {return new TaskAssignBuilders();}

    @Override
	public void writeObject(TaggedDataWriter writer, TaskAssignBuilders object) {}
}
