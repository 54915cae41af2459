/*
 * Stores a SwapSpell as three Counts: source key, destination value and extra target. readObject
 * reads them back in that order into a new message through the static setters and ignores the
 * version argument.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link SwapSpell}.
 * No versioning.
 */
public final class SwapSpellSerializer extends AbstractSerializer<SwapSpell>
{
    @Override
    public void writeObject (TaggedDataWriter out, SwapSpell message)
    {
        Count.SERIALIZER.writeValue(out, SwapSpell.getSourceTarget(message));
        Count.SERIALIZER.writeValue(out, SwapSpell.getDestTarget(message));
        Count.SERIALIZER.writeValue(out, SwapSpell.getExtraTarget(message));
    }

    @Override
    public SwapSpell readObject (ControlAwareReader in, int version)
    {
        SwapSpell message = new SwapSpell();

        // The three reads follow the write order exactly, because Counts carry no field tags that
        // could tell them apart on read.
        SwapSpell.setSourceTarget(message, Count.SERIALIZER.readValue(in));
        SwapSpell.setDestTarget(message, Count.SERIALIZER.readValue(in));
        SwapSpell.setExtraTarget(message, Count.SERIALIZER.readValue(in));

        return message;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
