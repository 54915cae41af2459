/*
 * Serializes an Attack message as a single target key written with the Count codec. Reading builds
 * an instance through its serializer constructor and sets the target, ignoring the version.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class LocationActionCodec extends AbstractSerializer<Attack> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void writeObject(TaggedDataWriter output, Attack input) {
        Count.CountCodec.writeValue(output, input.target);
    }

    @Override
    public Attack readObject(ControlAwareReader input, int version) {
        Attack result = new Attack(null);
        Attack.setTarget(result, Count.CountCodec.readValue(input));
        return result;
    }

}
