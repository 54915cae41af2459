package app.battle.effect.skill;

import app.loader2.Serializer;
import app.common.framework.kit.serial.stream.BinaryReader;
import app.common.framework.kit.serial.stream.BinaryWriter;
import app.id.Count;

public final class AttackActionCodec extends Serializer<AttackAction> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void write(BinaryWriter output, AttackAction input) {
        Count.CountCodec.writeValue(output, AttackAction.getSource(input));
        Count.CountCodec.writeValue(output, AttackAction.getTarget(input));
    }

    @Override
    public AttackAction readObject(BinaryReader input, int version) {
        AttackAction result = new AttackAction(null);
        AttackAction.setSource(result, Count.CountCodec.readValue(input));
        AttackAction.setTarget(result, Count.CountCodec.readValue(input));
        return result;
    }

}
