/*
 * Writes a Post as its base query fields followed by sort, hidden, author, owner, title and
 * summary, and reads them back in that same order into a new Post. The two methods must stay in
 * step: changing the order on one side only would misread every field after the change.
 */
package app.feed.post;

import app.loader2.AbstractSerializer;
import app.id.Uid;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class PostSerializer extends AbstractSerializer <Post> {

    @Override
    public int getVersion() {
        // Reports format version 1 to the base serializer.
        return 1;
    }

    @Override
    public void writeObject(TaggedDataWriter ostream, Post post) {
        Post.baseWriter().writeField(ostream, post);
        Post.SortOrder.codec.writeValue(ostream, Post.getSort(post));
        ostream.writeBoolean(Post.isHidden(post));
        Uid.codec.writeValue(ostream, Post.getAuthor(post));
        Uid.codec.writeValue(ostream, Post.getOwner(post));
        DateFormatter.serializer.writeValue(ostream, Post.getTitle(post));
        DateFormatter.serializer.writeValue(ostream, Post.getSummary(post));
    }

    @Override
    public Post readObject(ControlAwareReader istream, int version) {
        Post note = new Post();
        Post.baseReader().readField(istream, note);
        // Sort is a single ordinal byte, read through SortOrderSerializer.
        Post.setSort(note, Post.SortOrder.codec.readValue(istream));
        Post.setHidden(note, istream.readBoolean());
        Post.setAuthor(note, Uid.codec.readValue(istream));
        Post.setOwner(note, Uid.codec.readValue(istream));
        Post.setTitle(note, DateFormatter.serializer.readValue(istream));
        Post.setSummary(note, DateFormatter.serializer.readValue(istream));
        return note;
    }
}
