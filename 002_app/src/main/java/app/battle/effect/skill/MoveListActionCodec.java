package app.battle.effect.skill;

import app.loader2.Serializer;
import app.common.framework.kit.serial.stream.BinaryReader;
import app.common.framework.kit.serial.stream.BinaryWriter;

public final class MoveListActionCodec extends Serializer<MoveListAction> {
    @Override
    public int getVersion() { return 2; }

    @Override
    public void write(BinaryWriter output, MoveListAction input) {
        output.writeAltCompactInt(2);
        MoveList.codec.writeValue(output, MoveListAction.getMoves(input));
        output.writeAltCompactInt(1);
    }

    @Override
    public MoveListAction readObject(BinaryReader input, int version) {
        MoveListAction result = new MoveListAction(null);
        if (version >= 2) { MoveListAction.setMoves(result, MoveList.codec.readValue(input)); }
        else { MoveListAction.setMoves(result, null); }
        return result;
    }

}
