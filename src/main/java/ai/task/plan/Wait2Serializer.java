/*
 * Saves a Wait2 as version 1 with no fields; reading skips its input and returns a fresh Wait2.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class Wait2Serializer extends AbstractSerializer<Wait2> {

    @Override public int getVersion()
    {return 1;}

    @Override public Wait2 readObject(ControlAwareReader reader, int version)
    {return new Wait2();}

    @Override public void writeObject(TaggedDataWriter writer, Wait2 object) {}
}
