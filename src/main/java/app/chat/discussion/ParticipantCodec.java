/*
 * Writes a Participant as its ScopeRef followed by its User, and reads them back in that order
 * into a new Participant.
 */
package app.chat.discussion;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ParticipantCodec extends AbstractSerializer<Discussion.Participant> {

  @Override
  public void writeObject(TaggedDataWriter writer, Discussion.Participant participant) {
    ScopeRef.serializer.writeValue(writer, participant.getItem());
    User.serializer.writeValue(writer, participant.getUser());
  }

  @Override
  public Discussion.Participant readObject(ControlAwareReader reader, int version) {
    return new Discussion.Participant(
        ScopeRef.serializer.readValue(reader),
        User.serializer.readValue(reader)
    );
  }

  public int getVersion() {
    return 1;
  }
}
