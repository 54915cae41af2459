/*
 * Writes a TopicId as its Uid through Uid.codec and wraps the decoded Uid in a new TopicId on
 * read; the stored version number is not consulted.
 */
package app.chat.discussion;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TopicIdSerializer extends AbstractSerializer<TopicId> {
    @Override
    public void writeObject(TaggedDataWriter output, TopicId key) {
        Uid.codec.writeValue(output, key.getValue());
    }

    @Override
    public TopicId readObject(ControlAwareReader input, int version) {
        return new TopicId(Uid.codec.readValue(input));
    }

    public int getVersion() {
        return 1;
    }
}
