/*
 * Stores a ShieldSpell as one Count, its target position. readObject creates the message with the
 * no-argument constructor and ignores the version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link ShieldSpell}.
 * No versioning.
 */
public final class ShieldSpellSerializer extends AbstractSerializer<ShieldSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, ShieldSpell message)
    {
        Count.SERIALIZER.writeValue(out, ShieldSpell.getTarget(message));
    }

    @Override
    public ShieldSpell readObject (ControlAwareReader in, int version)
    {
        ShieldSpell message = new ShieldSpell();

        // A single value is read, mirroring the single Count that writeObject writes.
        ShieldSpell.setTarget(message, Count.SERIALIZER.readValue(in));

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
