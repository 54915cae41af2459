/*
 * Serializes a ChangeAmountAction as the source position value followed by the amount as an int,
 * and reads them back in that order; the field order in writeObject and readObject must match.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ChangeAmountSerializer extends AbstractSerializer<ChangeAmountAction> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ChangeAmountAction obj) {
        Count.SERIALIZER.writeValue(out, ChangeAmountAction.getSource(obj));
        out.writeInt(ChangeAmountAction.getAmount(obj));
    }

    @Override
    public ChangeAmountAction readObject(ControlAwareReader in, int version) {
        final ChangeAmountAction obj = new ChangeAmountAction();
        ChangeAmountAction.setSource(obj, Count.SERIALIZER.readValue(in));
        // The amount is restored unchecked, with whatever sign and size was written.
        ChangeAmountAction.setAmount(obj, in.readInt());
        return obj;
    }
}
