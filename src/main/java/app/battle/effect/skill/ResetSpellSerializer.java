/*
 * Stores an AttackEffect as three Counts, written in a fixed order: attacker, defender,
 * destination. readObject creates the effect with its no-argument constructor and sets the three
 * values from the stream in that same order. The version argument is ignored and getVersion
 * reports 1.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

/**
 * Object serializer for {@link AttackEffect}.
 * No versioning.
 */
public final class ResetSpellSerializer extends AbstractSerializer<AttackEffect>
{
    @Override
    public void writeObject (TaggedDataWriter out, AttackEffect effect)
    {
        Count.SERIALIZER.writeValue(out, AttackEffect.getAttacker(effect));
        Count.SERIALIZER.writeValue(out, AttackEffect.getDefender(effect));
        Count.SERIALIZER.writeValue(out, AttackEffect.getDestination(effect));
    }

    @Override
    public AttackEffect readObject (ControlAwareReader in, int version)
    {
        AttackEffect effect = new AttackEffect();

        // The read order must match the write order above; swapping any two lines would put each
        // value in the wrong role.
        AttackEffect.setAttacker(effect, Count.SERIALIZER.readValue(in));
        AttackEffect.setDefender(effect, Count.SERIALIZER.readValue(in));
        AttackEffect.setDestination(effect, Count.SERIALIZER.readValue(in));

        return effect;
    }

    @Override
    public int getVersion ()
    {
        return 1;
    }
}

//---------- END OF FILE ---------------------------------------------------
