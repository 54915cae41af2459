/*
 * Writes a TeamInvite as its id, moniker, team handle and member handle, and reads those four
 * values back in the same order, building the invite from its id first.
 */
package app.account.status;

import app.account.status.TeamInvite.TeamInviteId;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class TeamInviteSerializer extends AbstractSerializer<TeamInvite> {
  @Override
  public void writeObject(TaggedDataWriter writer, TeamInvite value) {
    TeamInviteId.serializer.writeValue(writer, TeamInvite.getMemberId(value));
    writer.writeString(TeamInvite.getMoniker(value));
    DateFormatter.SERIALIZER.writeValue(writer, TeamInvite.getTeamHandle(value));
    DateFormatter.SERIALIZER.writeValue(writer, TeamInvite.getMemberHandle(value));
  }

  @Override
  public TeamInvite readObject(ControlAwareReader reader, int version) {
    TeamInvite invite = new TeamInvite(TeamInviteId.serializer.readValue(reader));
    // The static setter stores the moniker as read, with no length check.
    TeamInvite.setMoniker(invite, reader.readString());
    // Team handle before member handle, matching the order in writeObject.
    TeamInvite.setTeamHandle(invite, DateFormatter.SERIALIZER.readValue(reader));
    TeamInvite.setMemberHandle(invite, DateFormatter.SERIALIZER.readValue(reader));
    return invite;
  }

  @Override
  public int getVersion() { return 1; }
}
