/*
 * Serializes a ResearchAssignAction whose research target may be null. The source position value
 * is written first, then a boolean flag, and the target only when the flag is true. readObject
 * mirrors that order and sets the target to null when the flag is false, which getResearch then
 * turns into no research.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class OptionalLinkSerializer extends AbstractSerializer<ResearchAssignAction> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ResearchAssignAction obj) {
        Count.SERIALIZER.writeValue(out, ResearchAssignAction.getSource(obj));
        // The flag lets a missing target round-trip as null instead of writing a null Count value.
        if (ResearchAssignAction.getResearchTarget(obj) != null) { out.writeBoolean(true);
            Count.SERIALIZER.writeValue(out, ResearchAssignAction.getResearchTarget(obj));
        } else {
            out.writeBoolean(false);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public ResearchAssignAction readObject(ControlAwareReader in, int version) {
        final ResearchAssignAction obj = new ResearchAssignAction();
        ResearchAssignAction.setSource(obj, Count.SERIALIZER.readValue(in));
        if (in.readBoolean()) {
            ResearchAssignAction.setResearchTarget(obj, Count.SERIALIZER.readValue(in));
        } else {
            ResearchAssignAction.setResearchTarget(obj, null);
        }
        return obj;
    }
}
