/*
 * Records an invite keyed by a pair whose first user is the team and whose second is the invited
 * user, together with a moniker and two handles. getTeam and getUser unpack that pair.
 * TeamInviteSerializer writes the id, moniker, team handle and member handle through the static
 * accessors and reads them back in that order. Nothing here checks user types or moniker length.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/* Team invite record between a team and a user, keyed by the 
 * (team, user) pair. */
public final class TeamInvite
implements Identifiable<TeamInvite.TeamInviteId>, Role.Marker {
  public static final AbstractSerializer<TeamInvite> serializer
      = new TeamInviteSerializer();  
  
  /**
   * Same two-user pair shape as PairId, with its own serializer.
   */
  public static final class TeamInviteId
      extends PairHolder<User, User> implements Role.Marker {
    public static final AbstractSerializer<TeamInviteId> serializer
        = new TeamInviteIdSerializer();
    
    public TeamInviteId(User first, User second) {
      super(new Pair.ComparablePair<>(first, second));
    }
  }
  
  /**
   * getTeam reads the first element and getUser the second, so a TeamInviteId must be built as
   * (team, user).
   */
  public final TeamInviteId memberId;
  
  public String moniker;
  public DateFormatter teamHandle;
  public DateFormatter memberHandle;

  public User getTeam() {
    return memberId.getValue().getFirst();
  }

  public DateFormatter getMemberHandle() {
    return memberHandle;
  }

  public User getUser() {
    return memberId.getValue().getSecond();
  }

  /**
   * Only the key is set; the moniker and both handles stay null until they are assigned.
   */
  public TeamInvite(TeamInviteId inviteId) {
    this.memberId = inviteId;
  }

  @Override
  public TeamInviteId id() {
    return memberId;
  }

  public static String getMoniker(TeamInvite value) { return value.moniker; }

  public static DateFormatter getTeamHandle(TeamInvite value) { return value.teamHandle; }

  public static DateFormatter getMemberHandle(TeamInvite value) { return value.memberHandle; }

  public static TeamInviteId getMemberId(TeamInvite value) { return value.memberId; }

  public static DateFormatter setMemberHandle(TeamInvite invite, DateFormatter memberHandle) { invite.memberHandle = memberHandle; return memberHandle; }

  public static DateFormatter setTeamHandle(TeamInvite invite, DateFormatter teamHandle) { invite.teamHandle = teamHandle; return teamHandle; }

  public static String setMoniker(TeamInvite invite, String moniker) { invite.moniker = moniker; return moniker; }
}
