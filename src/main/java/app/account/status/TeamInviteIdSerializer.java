/*
 * Writes the invite id's team and then its user, and reads them back into a new TeamInviteId.
 * Left-to-right argument evaluation keeps the team as the first element.
 */
package app.account.status;

import app.account.status.TeamInvite.TeamInviteId;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TeamInviteIdSerializer extends AbstractSerializer<TeamInviteId> {
  @Override
  public void writeObject(TaggedDataWriter writer, TeamInviteId value) {
    User.serializer.writeValue(writer, value.getValue().getFirst());
    User.serializer.writeValue(writer, value.getValue().getSecond());
  }

  @Override
  public TeamInviteId readObject(ControlAwareReader reader, int version) {
    return new TeamInviteId(User.serializer.readValue(reader), User.serializer.readValue(reader));
  }

  @Override
  public int getVersion() { return 1; }
}
