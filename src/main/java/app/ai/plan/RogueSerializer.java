/*
 * Persists a RogueTask as nothing but its target coordinate: the write stores it through
 * HexCoordinate.SERIALIZER, and the read builds a bare task and sets the coordinate back.
 */
package app.ai.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import game.map.hex.HexCoordinate;

public final class RogueSerializer extends AbstractSerializer<RogueTask> {

    @Override
    public void writeObject(
        TaggedDataWriter target,
        RogueTask        value)
    {
        HexCoordinate.SERIALIZER.writeValue(target, RogueTask.targetOf(value));
    }

    @Override
    public RogueTask readObject(
        ControlAwareReader source,
        int                 schemaVersion)
    {
        // The constructor argument is ignored, so null suffices; target is filled in on the next
        // line.
        RogueTask result = new RogueTask(null);

        RogueTask.setTarget(result, HexCoordinate.SERIALIZER.readValue(source));

        return result;
    }

    @Override
    public int getVersion() {

        // The read uses the same layout whatever schemaVersion is passed in.
        return 1;

    }

}
