/*
 * Serializes an AttackAction as its source key followed by its target key, using the Count codec
 * for both.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class AttackActionCodec extends AbstractSerializer<AttackAction> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void writeObject(TaggedDataWriter output, AttackAction input) {
        Count.CountCodec.writeValue(output, AttackAction.getSource(input));
        Count.CountCodec.writeValue(output, AttackAction.getTarget(input));
    }

    @Override
    public AttackAction readObject(ControlAwareReader input, int version) {
        // The version number is not consulted; the keys are read in the same order the writer
        // emits them, so the two methods must change together.
        AttackAction result = new AttackAction(null);
        AttackAction.setSource(result, Count.CountCodec.readValue(input));
        AttackAction.setTarget(result, Count.CountCodec.readValue(input));
        return result;
    }

}
