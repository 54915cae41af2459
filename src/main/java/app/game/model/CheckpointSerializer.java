/*
 * Writes and reads a Checkpoint field by field: key, hint, begin time, user, end time, then the
 * three longs. readObject consumes values in exactly the order writeObject produces them. Data
 * stored at revision 1 has no durationA, so the reader branches on the revision it is given.
 */
package app.game.model;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class CheckpointSerializer extends AbstractSerializer<Checkpoint> {

    public CheckpointSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, Checkpoint source) {

        Checkpoint.CheckpointKey.serializer.writeValue(target, Checkpoint.getKey(source));

        DateFormatter.SERIALIZER.writeValue(target, Checkpoint.getHint(source));

        target.writeNullableLong(Checkpoint.getBeginTime(source));

        User.serializer.writeValue(target, Checkpoint.getUser(source));

        target.writeNullableLong(Checkpoint.getEndTime(source));

        // Writes the number 2 just before durationA and the number 1 before durationB; 2 matches
        // the revision from which readObject expects durationA.
        target.writeAltCompactInt(2);

        target.writeLong(Checkpoint.getDurationA(source));

        target.writeAltCompactInt(1);

        target.writeLong(Checkpoint.getDurationB(source));

        target.writeLong(Checkpoint.getScore(source));
    }

    @Override
    public Checkpoint readObject(ControlAwareReader source, int revision) {

        Checkpoint.CheckpointKey key = Checkpoint.CheckpointKey.serializer.readValue(source);

        Checkpoint value = new Checkpoint(key);

        DateFormatter hint = DateFormatter.SERIALIZER.readValue(source);

        Checkpoint.setHint(value, hint);

        Long beginTime = source.readNullableLong();

        Checkpoint.setBeginTime(value, beginTime);

        User user = User.serializer.readValue(source);

        Checkpoint.setUser(value, user);

        Long endTime = source.readNullableLong();

        Checkpoint.setEndTime(value, endTime);

        long durationA;

        // Example: a record stored at revision 1 takes the else branch, durationA becomes 0, and
        // the next long read is durationB. At revision 2 or later that long is durationA.
        if (revision >= 2) {

            durationA = source.readLong();

        } else {

            // data before revision 2 has no such value
            long reserved = 0;

            durationA = reserved;
        }

        Checkpoint.setDurationA(value, durationA);

        long durationB = source.readLong();

        Checkpoint.setDurationB(value, durationB);

        long score = source.readLong();

        Checkpoint.setScore(value, score);

        return value;
    }

    /**
     * Revision 2 is the current layout, the one that includes durationA.
     */
    public int getVersion() {
        return 2;
    }
}
