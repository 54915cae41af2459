/*
 * Stores a DamageSpell as its target Count followed by its amount as an int.
 * DamageSpell.SERIALIZER is an instance of this class. readObject reads both values back in the
 * same order into a new DamageSpell and ignores the version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link DamageSpell}.
 * No versioning.
 */
public final class RenameSpellSerializer extends AbstractSerializer<DamageSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, DamageSpell message)
    {
        Count.SERIALIZER.writeValue(out, DamageSpell.getTarget(message));
        out.writeInt(DamageSpell.getAmount(message));
    }

    @Override
    public DamageSpell readObject (ControlAwareReader in, int version)
    {
        DamageSpell message = new DamageSpell();

        DamageSpell.setTarget(message, Count.SERIALIZER.readValue(in));
        // The int is read after the Count, matching the order used in writeObject.
        DamageSpell.setAmount(message, in.readInt());

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
