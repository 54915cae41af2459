package app.battle.effect.skill;

import app.loader2.Serializer;
import app.common.framework.kit.serial.stream.BinaryReader;
import app.common.framework.kit.serial.stream.BinaryWriter;
import app.id.Count;

public final class LocationActionCodec extends Serializer<Attack> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void write(BinaryWriter output, Attack input) {
        Count.CountCodec.writeValue(output, Attack.getTarget(input));
    }

    @Override
    public Attack readObject(BinaryReader input, int version) {
        Attack result = new Attack(null);
        Attack.setTarget(result, Count.CountCodec.readValue(input));
        return result;
    }

}
