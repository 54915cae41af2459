/*
 * Encodes a Routed.RouteKey as its GameAddress followed by its Uid, then decodes them in the same
 * order into a ComparablePair wrapped in a new RouteKey.
 */
package app.game.model;

import app.id.Pair;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RouteKeySerializer extends AbstractSerializer<Routed.RouteKey> {

    public RouteKeySerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter target, Routed.RouteKey source) {

        GameAddress.serializer.writeValue(target, source.getValue().getFirst());

        Uid.codec.writeValue(target, source.getValue().getSecond());
    }

    @Override
    public Routed.RouteKey readObject(ControlAwareReader source, int revision) {

        GameAddress routeAddress = GameAddress.serializer.readValue(source);

        Uid metaId = Uid.codec.readValue(source);

        // The RouteKey constructor takes a ready-made pair, unlike the two-argument key
        // constructors of Checkpoint and GameState, so the pair is built here.
        Pair.ComparablePair<GameAddress, Uid> key = new Pair.ComparablePair<GameAddress, Uid>(routeAddress, metaId);

        return new Routed.RouteKey(key);
    }

    /**
     * Revision 1.
     */
    public int getVersion() {
        return 1;
    }
}
