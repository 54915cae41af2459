/*
 * Writes a FlagPairNode as its start Count, then its end Count, then its flag, and reads them back
 * in that same order at format version 1.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RouteCodec extends AbstractSerializer<FlagPairNode> {

    @Override
    public void writeObject(final TaggedDataWriter buffer, final FlagPairNode object) {
        Count.Codec.write(buffer, FlagPairNode.getStart(object));
        Count.Codec.write(buffer, FlagPairNode.getEnd(object));
        buffer.writeFlag(FlagPairNode.getFlag(object));
    }

    @Override
    public FlagPairNode readObject(final ControlAwareReader buffer, final int version) {
        // Fields must be read in write order. Both Counts share one encoding, so swapping the two
        // reads would silently exchange start and end.
        final FlagPairNode result = new FlagPairNode(0L, null);
        FlagPairNode.setStart(result, Count.Codec.read(buffer));
        FlagPairNode.setEnd(result, Count.Codec.read(buffer));
        FlagPairNode.setFlag(result, buffer.readFlag());
        return result;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
