/*
 * Stores a Move as version 1 with no payload; reading ignores reader and version and returns a new
 * Move.
 */
package ai.task.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class MoveSerializer extends AbstractSerializer<Move> {

    @Override public int getVersion()
    {return 1;}

    @Override public Move readObject(ControlAwareReader reader, int version)
    {return new Move();}

    @Override public void writeObject(TaggedDataWriter writer, Move object) {}
}
