/*
 * Stores an ArmorSpell as a single Count, its target position, through Count.SERIALIZER.
 * readObject builds a fresh message with the no-argument constructor and does not consult the
 * version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link ArmorSpell}.
 * No versioning.
 */
public final class ArmorSpellSerializer extends AbstractSerializer<ArmorSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, ArmorSpell message)
    {
        Count.SERIALIZER.writeValue(out, ArmorSpell.getTarget(message));
    }

    @Override
    public ArmorSpell readObject (ControlAwareReader in, int version)
    {
        ArmorSpell message = new ArmorSpell();

        // The one field is read back in the same form writeObject wrote it, and nothing else
        // follows in the stream.
        ArmorSpell.setTarget(message, Count.SERIALIZER.readValue(in));

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
