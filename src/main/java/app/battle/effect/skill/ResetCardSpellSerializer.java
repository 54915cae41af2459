/*
 * Stores a ResetCardSpell as one Count, the piece key. readObject rebuilds the message through the
 * no-argument constructor and does not use the version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link ResetCardSpell}.
 * No versioning.
 */
public final class ResetCardSpellSerializer extends AbstractSerializer<ResetCardSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, ResetCardSpell message)
    {
        Count.SERIALIZER.writeValue(out, ResetCardSpell.getTarget(message));
    }

    @Override
    public ResetCardSpell readObject (ControlAwareReader in, int version)
    {
        ResetCardSpell message = new ResetCardSpell();

        // The key is read back the same way writeObject wrote it, with no other fields around it.
        ResetCardSpell.setTarget(message, Count.SERIALIZER.readValue(in));

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
