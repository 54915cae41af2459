/*
 * Stores a UnitEffect as one Count, its position, through Count.SERIALIZER. readObject creates the
 * effect with its no-argument constructor and ignores the version.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link UnitEffect}.
 * No versioning.
 */
public final class ShieldSpellSerializer2 extends AbstractSerializer<UnitEffect>
{
    @Override
    public void writeObject (TaggedDataWriter out, UnitEffect effect)
    {
        Count.SERIALIZER.writeValue(out, UnitEffect.getPosition(effect));
    }

    @Override
    public UnitEffect readObject (ControlAwareReader in, int version)
    {
        UnitEffect effect = new UnitEffect();

        // Only the position travels in the stream, so any other state of the effect keeps its
        // constructor default.
        UnitEffect.setPosition(effect, Count.SERIALIZER.readValue(in));


        return effect;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
