/*
 * Stores a PlanCombat as its single target hex coordinate, written and read through
 * HexCoordinate.SERIALIZER. The format is version 1, and readObject ignores the version argument
 * it is given.
 */
package app.ai.plan;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;

public final class CombatAdapter extends AbstractSerializer<PlanCombat>
{
    @Override
    public void writeObject(TaggedDataWriter w, PlanCombat plan)
    {
        HexCoordinate.SERIALIZER.writeValue(w, PlanCombat.getTarget(plan));
    }

    @Override
    public PlanCombat readObject(ControlAwareReader r, int version)
    {
        // The fresh plan starts with no target, which the coordinate read next fills in.
        PlanCombat plan = new PlanCombat(null);
        PlanCombat.setTarget(plan, HexCoordinate.SERIALIZER.readValue(r));

        return plan;
    }

    @Override
    public int getVersion()
    {
        return 1;
    }
}
