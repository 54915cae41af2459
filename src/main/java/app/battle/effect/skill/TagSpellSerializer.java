/*
 * Stores a MoveEffect as two Counts, from and then to, followed by its label as a string.
 * readObject creates the effect with its no-argument constructor and reads the three values back
 * in that order. The version argument is not used.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link MoveEffect}.
 * No versioning.
 */
public final class TagSpellSerializer extends AbstractSerializer<MoveEffect>
{
    @Override
    public void writeObject (TaggedDataWriter out, MoveEffect effect)
    {
        Count.SERIALIZER.writeValue(out,   MoveEffect.getFrom(effect));
        Count.SERIALIZER.writeValue(out,   MoveEffect.getTo(effect));
        // The label is written last, after both Counts, and readObject reads it back in the same
        // position.
        out.writeString(MoveEffect.getLabel(effect));
    }

    @Override
    public MoveEffect readObject (ControlAwareReader in, int version)
    {
        MoveEffect effect = new MoveEffect();

        MoveEffect.setFrom(effect, Count.SERIALIZER.readValue(in));
        MoveEffect.setTo(effect, Count.SERIALIZER.readValue(in));
        MoveEffect.setLabel(effect, in.readString());

        return effect;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
