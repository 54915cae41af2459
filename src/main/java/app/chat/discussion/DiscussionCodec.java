/*
 * Serializes a Discussion as its participant, second user, role, owner and muted flag, in that
 * fixed order. Decoding reads the same order back. The participant comes first because the
 * constructor needs it, and the remaining values are stored through Discussion's static setters.
 */
package app.chat.discussion;

import app.account.status.User;
import app.crypto.identity.Role;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DiscussionCodec extends AbstractSerializer<Discussion> {

  @Override
  public void writeObject(TaggedDataWriter writer, Discussion discussion) {
    Discussion.Participant.codec.writeValue(writer, Discussion.participantOf(discussion));
    User.serializer.writeValue(writer, Discussion.userOf(discussion));
    Role.adapter.writeValue(writer, Discussion.roleOf(discussion));
    TopicId.serializer.writeValue(writer, Discussion.ownerOf(discussion));
    writer.writeBoolean(Discussion.isMutedOf(discussion));
  }

  @Override
  public Discussion readObject(ControlAwareReader reader, int version) {
    Discussion discussion = new Discussion(
        Discussion.Participant.codec.readValue(reader)
    );
    Discussion.setUser(discussion, User.serializer.readValue(reader));
    Discussion.setRole(discussion, Role.adapter.readValue(reader));
    Discussion.setOwner(discussion, TopicId.serializer.readValue(reader));
    Discussion.setMuted(discussion, reader.readBoolean());
    return discussion;
  }

  public int getVersion() {
    return 1;
  }
}
