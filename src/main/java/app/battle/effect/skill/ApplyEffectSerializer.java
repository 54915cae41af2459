/*
 * Writes an ApplyEffectAction as its source position value followed by its effect, and reads them
 * back in the same order into a new action, so writeObject and readObject must stay in step.
 */
package app.battle.effect.skill;

import app.diplomacy.DrawOffer;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ApplyEffectSerializer extends AbstractSerializer<ApplyEffectAction> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ApplyEffectAction obj) {
        Count.SERIALIZER.writeValue(out, ApplyEffectAction.getSource(obj));
        DrawOffer.SERIALIZER.writeValue(out, ApplyEffectAction.getEffect(obj));
    }

    @Override
    public ApplyEffectAction readObject(ControlAwareReader in, int version) {
        // Built with the empty constructor, so create's checks are not run; the fields come only
        // from the stream.
        final ApplyEffectAction obj = new ApplyEffectAction();
        ApplyEffectAction.setSource(obj, Count.SERIALIZER.readValue(in));
        ApplyEffectAction.setEffect(obj, DrawOffer.SERIALIZER.readValue(in));
        return obj;
    }
}
