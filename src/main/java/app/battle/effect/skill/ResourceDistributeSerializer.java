/*
 * Serializes a ResourceDistributeAction as its source id alone, read back into an action built
 * with the empty constructor; the piece itself is looked up from the world when the payload is
 * applied.
 */
package app.battle.effect.skill;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ResourceDistributeSerializer extends AbstractSerializer<ResourceDistributeAction> {
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter out, ResourceDistributeAction obj) {
        Count.SERIALIZER.writeValue(out, ResourceDistributeAction.getSource(obj));
    }

    @Override
    public ResourceDistributeAction readObject(ControlAwareReader in, int version) {
        final ResourceDistributeAction obj = new ResourceDistributeAction();
        ResourceDistributeAction.setSource(obj, Count.SERIALIZER.readValue(in));
        return obj;
    }
}
