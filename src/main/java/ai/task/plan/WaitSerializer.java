/*
 * Stores a Wait as version 1 with no payload; readObject ignores its input and returns a new Wait.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class WaitSerializer extends AbstractSerializer<Wait> {

    @Override public int getVersion()
    {return 1;}

    @Override public Wait readObject(ControlAwareReader reader, int version)
    {return new Wait();}

    @Override public void writeObject(TaggedDataWriter writer, Wait object) {}
}
