/*
 * Encodes a SortOrder as its ordinal in one byte and decodes it by indexing SortOrder.getAll();
 * for example, TIME goes out as 1 and comes back as TIME.
 */
package app.feed.post;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SortOrderSerializer extends AbstractSerializer <Post.SortOrder> {

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter ostream, Post.SortOrder result) {
        ostream.writeByte((byte) result.ordinal());
    }

    @Override
    public Post.SortOrder readObject(ControlAwareReader istream, int version) {
        // A byte outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return Post.SortOrder.getAll()[istream.readByte()];
    }
}
