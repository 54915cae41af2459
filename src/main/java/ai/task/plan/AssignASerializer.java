/*
 * Saves an AssignA as version 1 with no fields: writeObject writes nothing, and readObject ignores
 * its input and builds a new instance.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class AssignASerializer extends AbstractSerializer<AssignA> {

    @Override public int getVersion()
    {return 1;}

    @Override
	public AssignA readObject(ControlAwareReader reader, int version)
    {return new AssignA();}

    @Override
	public void writeObject(TaggedDataWriter writer, AssignA object) {}
}
