/*
 * Encodes a CheckpointKey as its Location followed by its User, each through that type's own
 * serializer. It decodes them in the same order to rebuild the key, so swapping either pair of
 * calls would misread every stored key.
 */
package app.game.model;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class CheckpointKeySerializer extends AbstractSerializer<Checkpoint.CheckpointKey> {

    public CheckpointKeySerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, Checkpoint.CheckpointKey source) {

        Location.serializer.writeValue(target, source.getValue().getFirst());

        User.serializer.writeValue(target, source.getValue().getSecond());
    }

    @Override
    public Checkpoint.CheckpointKey readObject(ControlAwareReader source, int revision) {

        Location keyFirst = Location.serializer.readValue(source);

        User keySecond = User.serializer.readValue(source);

        return new Checkpoint.CheckpointKey(keyFirst, keySecond);
    }

    /**
     * Format revision 1; readObject ignores the revision because the layout has a single form.
     */
    public int getVersion() {
        return 1;
    }
}
