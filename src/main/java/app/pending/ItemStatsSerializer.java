package app.pending;

import app.clock.sync.DateFormatter;
import app.id.Stamp;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Writes every field of a task; the write order must match readObject exactly.
 */
public final class ItemStatsSerializer extends AbstractSerializer<PendingTask> {
    @Override
    public void writeObject(TaggedDataWriter writer, PendingTask task) {
        PendingTask.PendingTaskId.adapter.writeValue(writer, PendingTask.getTaskId(task));
        DateFormatter.Adapter.writeValue(writer, task.startedAt);
        DateFormatter.Adapter.writeValue(writer, PendingTask.getFinishedAt(task));
        Stamp.codec.writeValue(writer, task.schedule);
        writer.writeFlag(PendingTask.isActive(task));
        writer.writeLong(PendingTask.getLastTime(task));
        writer.writeLong(PendingTask.getLowTime(task));
        writer.writeLong(PendingTask.getFirstTime(task));
        writer.writeLong(task.highTime);
        writer.writeLong(task.offset);
        writer.writeLong(task.deadline);
    }

    @Override
    public PendingTask readObject(ControlAwareReader reader, int v) {
        PendingTask task = new PendingTask(PendingTask.PendingTaskId.adapter.readValue(reader));
        task.startedAt = DateFormatter.Adapter.readValue(reader);
        task.finishedAt = DateFormatter.Adapter.readValue(reader);
        PendingTask.setSchedule(task, Stamp.codec.readValue(reader));
        task.active = reader.readFlag();
        PendingTask.setLastTime(task, reader.readLong());
        task.lowTime = reader.readLong();
        task.firstTime = reader.readLong();
        task.highTime = reader.readLong();
        task.offset = reader.readLong();
        task.deadline = reader.readLong();
        return task;
    }

    public int getVersion() {
        return 1;
    }
}
