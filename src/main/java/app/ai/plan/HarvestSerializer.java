/*
 * Persists a HarvestTask as nothing but its target coordinate, written and read with
 * HexCoordinate.SERIALIZER, so a read yields a fresh task whose only restored state is that
 * coordinate.
 */
package app.ai.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import game.map.hex.HexCoordinate;

public final class HarvestSerializer extends AbstractSerializer<HarvestTask> {

    @Override
    public void writeObject(
        TaggedDataWriter target,
        HarvestTask      value)
    {
        HexCoordinate.SERIALIZER.writeValue(target, HarvestTask.targetOf(value));
    }

    @Override
    public HarvestTask readObject(
        ControlAwareReader source,
        int                 schemaVersion)
    {
        // The serializer-taking constructor ignores its argument and delegates to the no-argument
        // one, so passing null is enough here.
        HarvestTask result = new HarvestTask(null);

        HarvestTask.setTarget(result, HexCoordinate.SERIALIZER.readValue(source));

        return result;
    }

    @Override
    public int getVersion() {

        // readObject reads the same single-coordinate layout whatever schemaVersion it receives.
        return 1;

    }

}
