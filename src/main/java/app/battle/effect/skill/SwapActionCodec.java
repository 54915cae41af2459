/*
 * Serializes a SwapAction as the first and second unit keys through the Count codec, followed by
 * the first and second amounts as plain ints.
 */
package app.battle.effect.skill;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class SwapActionCodec extends AbstractSerializer<SwapAction> {
    @Override
    public int getVersion() { return 1; }

    @Override
    public void writeObject(TaggedDataWriter output, SwapAction input) {
        Count.CountCodec.writeValue(output, SwapAction.getFirstLocation(input));
        Count.CountCodec.writeValue(output, SwapAction.getSecondLocation(input));
        output.writeInt(SwapAction.getFirstAmount(input));
        output.writeInt(SwapAction.getSecondAmount(input));
    }

    @Override
    public SwapAction readObject(ControlAwareReader input, int version) {
        // Fields come back in exactly the written order, and the version is not consulted, so
        // every version is read with this one layout.
        SwapAction result = new SwapAction(null);
        SwapAction.setFirstLocation(result, Count.CountCodec.readValue(input));
        SwapAction.setSecondLocation(result, Count.CountCodec.readValue(input));
        SwapAction.setFirstAmount(result, input.readInt());
        SwapAction.setSecondAmount(result, input.readInt());
        return result;
    }

}
