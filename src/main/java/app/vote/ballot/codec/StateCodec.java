/*
 * Serializes a VoteState as its base query fields, then the mode, the closed flag, the two ratings
 * and the two nullable counts. readObject reads the same fields in the same order into a new
 * instance, so any change to one method's order must be mirrored in the other.
 */
package app.vote.ballot.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.rating.Rating;

public final class StateCodec extends AbstractSerializer<VoteState> {
    @Override
    public void writeObject(TaggedDataWriter destination, VoteState value) {
        // codec() and nestedCodec() return the same base serializer, so the base fields are read
        // back with the serializer that wrote them.
        VoteState.codec().writeField(destination, value);
        VoteState.Mode.CODEC.writeValue(destination, VoteState.getMode(value));
        destination.writeBoolean(VoteState.getClosed(value));
        Rating.ADAPTER.writeValue(destination, VoteState.getFirst(value));
        Rating.ADAPTER.writeValue(destination, VoteState.getSecond(value));
        // The counts are boxed Longs, so they are written with the nullable form and a null count
        // stays null after reading.
        destination.writeNullableLong(VoteState.getFirstCount(value));
        destination.writeNullableLong(VoteState.getSecondCount(value));
    }

    @Override
    public VoteState readObject(ControlAwareReader reader, int rawVersion) {
        final VoteState out = new VoteState();
        VoteState.nestedCodec().readField(reader, out);
        VoteState.setMode(out, VoteState.Mode.CODEC.readValue(reader));
        VoteState.setClosed(out, reader.readBoolean());
        VoteState.setFirst(out, Rating.ADAPTER.readValue(reader));
        VoteState.setSecond(out, Rating.ADAPTER.readValue(reader));
        VoteState.setFirstCount(out, reader.readNullableLong());
        VoteState.setSecondCount(out, reader.readNullableLong());
        return out;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
