/*
 * Serializes a Topic as eight values in a fixed order: id, scope reference, scope user, owner
 * user, name string, shown picture, state picture and status. readObject creates the Topic from
 * the id, which the constructor fixes, and then restores the other seven fields through Topic's
 * static setters in the same order that writeObject emits them. Adding or moving a field means
 * changing both methods together, since nothing in the stream marks where one value ends and the
 * next begins beyond each codec's own format.
 */
package app.chat.discussion;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TopicSerializer extends AbstractSerializer<Topic> {
    @Override
    public void writeObject(TaggedDataWriter output, Topic state) {
        TopicId.serializer.writeValue(output, Topic.idOf(state));
        ScopeRef.serializer.writeValue(output, Topic.scopeRefOf(state));
        User.serializer.writeValue(output, Topic.scopeOf(state));
        User.serializer.writeValue(output, Topic.ownerOf(state));
        output.writeString(Topic.nameOf(state));
        Picture.FACTORY.writeValue(output, Topic.shownOf(state));
        Picture.FACTORY.writeValue(output, Topic.stateShownOf(state));
        DateFormatter.serializer.writeValue(output, Topic.statusOf(state));
    }

    @Override
    public Topic readObject(ControlAwareReader input, int objVersion) {
        Topic state = new Topic(TopicId.serializer.readValue(input));
        Topic.setScopeRef(state, ScopeRef.serializer.readValue(input));
        Topic.setScope(state, User.serializer.readValue(input));
        Topic.setOwner(state, User.serializer.readValue(input));
        Topic.setName(state, input.readString());
        Topic.setShown(state, Picture.FACTORY.readValue(input));
        Topic.setStateShown(state, Picture.FACTORY.readValue(input));
        Topic.setStatus(state, DateFormatter.serializer.readValue(input));
        return state;
    }

    public int getVersion() {
        return 1;
    }
}
