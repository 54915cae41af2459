package app.battle.effect.skill;

import app.loader2.Serializer;
import app.common.framework.kit.serial.stream.BinaryReader;
import app.common.framework.kit.serial.stream.BinaryWriter;
import app.id.Count;

public final class TradeActionCodec extends Serializer<TradeAction> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void write(BinaryWriter output, TradeAction input) {
        Count.CountCodec.writeValue(output, TradeAction.getFirstFrom(input));
        Count.CountCodec.writeValue(output, TradeAction.getSecondFrom(input));
        Count.CountCodec.writeValue(output, TradeAction.getFirstTo(input));
        Count.CountCodec.writeValue(output, TradeAction.getSecondTo(input));
        output.writeString(TradeAction.getLabel(input));
    }

    @Override
    public TradeAction readObject(BinaryReader input, int version) {
        TradeAction result = new TradeAction(null);
        TradeAction.setFirstFrom(result, Count.CountCodec.readValue(input));
        TradeAction.setSecondFrom(result, Count.CountCodec.readValue(input));
        TradeAction.setFirstTo(result, Count.CountCodec.readValue(input));
        TradeAction.setSecondTo(result, Count.CountCodec.readValue(input));
        TradeAction.setLabel(result, input.readString());
        return result;
    }

}
