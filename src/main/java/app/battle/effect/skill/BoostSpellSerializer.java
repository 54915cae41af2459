/*
 * Stores a BoostSpell as its target Count followed by its amount as an int. readObject reads both
 * back in that same order into a new message and ignores the version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link BoostSpell}.
 * No versioning.
 */
public final class BoostSpellSerializer extends AbstractSerializer<BoostSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, BoostSpell message)
    {
        Count.SERIALIZER.writeValue(out, BoostSpell.getTarget(message));
        // The int comes after the Count here and in readObject; both sides must keep this order.
        out.writeInt(BoostSpell.getAmount(message));
    }

    @Override
    public BoostSpell readObject (ControlAwareReader in, int version)
    {
        BoostSpell message = new BoostSpell();

        BoostSpell.setTarget(message, Count.SERIALIZER.readValue(in));
        BoostSpell.setAmount(message, in.readInt());

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
