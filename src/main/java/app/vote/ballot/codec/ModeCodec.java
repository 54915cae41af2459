/*
 * Encodes a Mode as one byte holding its ordinal, and decodes it by indexing the cached values
 * array. Reordering or inserting constants changes what stored bytes mean.
 */
package app.vote.ballot.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ModeCodec extends AbstractSerializer<VoteState.Mode> {
    @Override
    public void writeObject(TaggedDataWriter destination, VoteState.Mode value) {
        destination.writeByte((byte)value.ordinal());
    }

    @Override
    public VoteState.Mode readObject(ControlAwareReader reader, int rawVersion) {
        // A byte of 1 reads as SIZE; a negative or out-of-range byte throws
        // ArrayIndexOutOfBoundsException.
        return VoteState.Mode.getValues()[reader.readByte()];
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
