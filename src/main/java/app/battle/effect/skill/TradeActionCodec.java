/*
 * Serializes a TradeAction as four keys through the Count codec, in the order firstFrom,
 * secondFrom, firstTo, secondTo, then the label as a string.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class TradeActionCodec extends AbstractSerializer<TradeAction> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void writeObject(TaggedDataWriter output, TradeAction input) {
        Count.CountCodec.writeValue(output, TradeAction.getFirstFrom(input));
        Count.CountCodec.writeValue(output, TradeAction.getSecondFrom(input));
        Count.CountCodec.writeValue(output, TradeAction.getFirstTo(input));
        Count.CountCodec.writeValue(output, TradeAction.getSecondTo(input));
        output.writeString(TradeAction.getLabel(input));
    }

    @Override
    public TradeAction readObject(ControlAwareReader input, int version) {
        // Reads the same five fields in the same order and ignores the version; the instance comes
        // from the serializer constructor, which just runs the no-argument one.
        TradeAction result = new TradeAction(null);
        TradeAction.setFirstFrom(result, Count.CountCodec.readValue(input));
        TradeAction.setSecondFrom(result, Count.CountCodec.readValue(input));
        TradeAction.setFirstTo(result, Count.CountCodec.readValue(input));
        TradeAction.setSecondTo(result, Count.CountCodec.readValue(input));
        TradeAction.setLabel(result, input.readString());
        return result;
    }

}
