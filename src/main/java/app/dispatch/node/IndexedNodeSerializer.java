/*
 * Writes and reads an IndexedNode as its element handle followed by its HexCoordinate; readObject
 * must consume them in that same order.
 */
package app.dispatch.node;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import game.map.hex.HexCoordinate;

public final class IndexedNodeSerializer extends AbstractSerializer<IndexedNode> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter writer, IndexedNode value) {
        Count.SERIALIZER.writeValue(writer, IndexedNode.getOperand(value));
        HexCoordinate.SERIALIZER.writeValue(writer, IndexedNode.getIndex(value));
    }

    @Override
    public IndexedNode readObject(ControlAwareReader reader, int version) {
        // Starts from an empty node with id 0, since the id is not in the stream, then fills both
        // fields.
        var result = new IndexedNode(0L, null);
        IndexedNode.setOperand(result, Count.SERIALIZER.readValue(reader));
        IndexedNode.setIndex(result, HexCoordinate.SERIALIZER.readValue(reader));
        return result;

}
}
