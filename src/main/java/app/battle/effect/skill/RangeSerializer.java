/*
 * Encodes an AttackAction2 as its source and target tile ids followed by its source and target
 * unit values as ints, and decodes them in that same order. The rev argument is not consulted, so
 * every read uses the version 1 layout.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class RangeSerializer
  extends AbstractSerializer<AttackAction2> {
   
    @Override
    public void writeObject(TaggedDataWriter output, AttackAction2 message) {
        Count.SERIALIZER.writeValue(output, message.sourceTile);
        Count.SERIALIZER.writeValue(output, message.targetTile);
        output.writeInt(message.getSourceUnits());
        output.writeInt(message.getTargetUnits());
    }
    
    @Override
    public AttackAction2 readObject(ControlAwareReader input, int rev) {
        // The fields are filled through static setters, and each read consumes exactly what the
        // matching write in writeObject emitted.
        AttackAction2 value = new AttackAction2(null);
        AttackAction2.setSourceTile(value, Count.SERIALIZER.readValue(input));
        AttackAction2.setTargetTile(value, Count.SERIALIZER.readValue(input));
        AttackAction2.setSourceUnits(value, input.readInt());
        AttackAction2.setTargetUnits(value, input.readInt());
        return value;
    }
    
    @Override
    public int getVersion() {
        return 1;
    }
}
