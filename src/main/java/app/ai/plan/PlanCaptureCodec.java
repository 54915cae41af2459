/*
 * Saves and restores only the target key of a PlanCapture; ActionPlanCodec writes the tag before
 * it and the shared plan fields after it.
 */
package app.ai.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

public final class PlanCaptureCodec extends AbstractSerializer<PlanCapture> {

    @Override
    public final void writeObject(final TaggedDataWriter output, final PlanCapture object) {
        Count.SERIALIZER.writeValue(output, object.target);
    }

    @Override
    public final PlanCapture readObject(final ControlAwareReader input, final int ver) {
        // Constructing the object runs the ActionPlan constructor, so keys is an empty list ready
        // to be filled.
        final PlanCapture obj = new PlanCapture();

        obj.target = Count.SERIALIZER.readValue(input);

        return obj;
    }

    @Override
    public final int getVersion() {
        return 1;
    }
}
