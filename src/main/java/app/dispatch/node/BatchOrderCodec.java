/*
 * Converts a MovementOrder to and from a tagged stream as a fixed sequence of fields: origin,
 * movement type, path length, that many hex coordinates, step tile and target location. readObject
 * must read the fields in exactly the order writeObject writes them, because values are matched by
 * position.
 */
package app.dispatch.node;

import game.map.hex.HexCoordinate;
import game.map.hex.TileKind;
import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;

import java.util.ArrayList;
import java.util.List;

public final class BatchOrderCodec extends AbstractSerializer<MovementOrder> {
    @Override
    public void writeObject(TaggedDataWriter out, MovementOrder value) {
        Count.CODEC.write(out, MovementOrder.getOrigin(value));
        TileKind.SERIALIZER.write(out, MovementOrder.getMovementType(value));
        // The coordinate count comes before the coordinates so the reader knows how many to read;
        // an empty path writes 0 and no coordinates.
        out.writeInt(MovementOrder.getPath(value).length);
        for (int i = 0; i < MovementOrder.getPath(value).length; i++) {
            HexCoordinate.SERIALIZER.write(out, MovementOrder.getPath(value)[i]);
        }
        HexCoordinate.SERIALIZER.write(out, MovementOrder.getStepTile(value));
        Count.CODEC.write(out, MovementOrder.getTargetLocation(value));
    }

    @Override
    public MovementOrder readObject(ControlAwareReader in, int version) {
        MovementOrder value = new MovementOrder(0L, null);
        MovementOrder.setOrigin(value, Count.CODEC.read(in));
        MovementOrder.setMovementType(value, TileKind.SERIALIZER.read(in));
        int pathLength = in.readInt();
        // The writer always writes an array length, which is never negative, so a negative count
        // here means the stream does not match this format.
        if (pathLength < 0) {
            throw new IllegalArgumentException("Invalid path length: " + pathLength);
        }
        List<HexCoordinate> path = new ArrayList<>();
        for (int i = 0; i < pathLength; i++) {
            path.add(HexCoordinate.SERIALIZER.read(in));
        }
        MovementOrder.setPath(value, path.toArray(new HexCoordinate[0]));
        MovementOrder.setStepTile(value, HexCoordinate.SERIALIZER.read(in));
        MovementOrder.setTargetLocation(value, Count.CODEC.read(in));
        return value;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
