package app.pending;

import app.account.status.User;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes the cargo id then the user of a task key, in the constructor's order.
 */
public final class CargoStateSerializer extends AbstractSerializer<PendingTask.PendingTaskId> {
    @Override
    public void writeObject(TaggedDataWriter writer, PendingTask.PendingTaskId id) {
        CargoId.serializer.writeValue(writer, (CargoId) ((Pair.ComparablePair) id.getValue()).getFirst());
        User.serializer.writeValue(writer, id.getTaskStatus());
    }

    @Override
    public PendingTask.PendingTaskId readObject(ControlAwareReader reader, int v) {
        return new PendingTask.PendingTaskId(CargoId.serializer.readValue(reader), User.serializer.readValue(reader));
    }

    public int getVersion() {
        return 1;
    }
}
