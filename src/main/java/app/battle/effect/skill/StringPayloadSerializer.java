/*
 * Serializes a RenameSpell as a target Count followed by a label string, read back in the same
 * order through RenameSpell's static accessors; the version argument is not consulted.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StringPayloadSerializer extends AbstractSerializer<RenameSpell> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, RenameSpell obj) {
        Count.SERIALIZER.writeValue(out, RenameSpell.getTarget(obj));
        out.writeString(RenameSpell.getLabel(obj));
    }

    @Override
    public RenameSpell readObject(ControlAwareReader in, int version) {
        final RenameSpell obj = new RenameSpell();
        RenameSpell.setTarget(obj, Count.SERIALIZER.readValue(in));
        RenameSpell.setLabel(obj, in.readString());
        return obj;
    }
}
