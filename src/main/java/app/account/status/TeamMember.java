/*
 * Records a team membership keyed by a (team, user) pair, with a role, a moniker, a team handle
 * and a member handle. create checks that the first user is of a team type and the second is not,
 * then builds the member handle from the team handle. A null role makes isActive report false. The
 * instance setMoniker caps the moniker's length, while the static setters store values unchecked.
 */
package app.account.status;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/* Team membership record. It extends the model of TeamInvite by 
 * adding role information. */
public final class TeamMember
implements Identifiable<TeamMember.TeamMemberId>, Role.Marker {
  public static final AbstractSerializer<TeamMember> serializer
      = new NoteSerializer();  
  
  public static final class TeamMemberId
      extends PairHolder<User, User> implements Role.Marker {
    public static final AbstractSerializer<TeamMemberId> serializer
        = new IdPairSerializer();
    
    public TeamMemberId(User first, User second) {
      super(new Pair.ComparablePair<>(first, second));
    }
  }
  
  /**
   * First element is the team and second the user, as getTeam and getUser read them.
   */
  public final TeamMemberId memberId;
  
  public String moniker;
  public Role role;
  public DateFormatter teamHandle;
  public DateFormatter memberHandle;

  public Role getRole() {
    return role;
  }

  public String getMoniker() {
    return moniker;
  }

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
   * Only the key is set; the role, moniker and handles stay null until they are assigned.
   */
  public TeamMember(TeamMemberId inviteId) {
    this.memberId = inviteId;
  }

  /* Creates a team member record; the member handle starts as a 
   * copy of the given teamHandle. */
  public static TeamMember create(
      User team, User user, Role role, String moniker, DateFormatter teamHandle) {
    
    // The team must be CLAN or CREW; a PEER or UNIT team throws here.
    if (!team.getType().isTeam()) 
      throw new RuntimeWrapperException("Team not of type team.");
    // The user must be PEER or UNIT; for example, a CREW team with a UNIT user passes, but a CREW
    // team with a CLAN user throws.
    if (user.getType().isTeam()) 
      throw new RuntimeWrapperException("User is of type team.");
    
    TeamMemberId inviteId = new TeamMemberId(team, user);
    TeamMember member = new TeamMember(inviteId);
    member.role = role;
    // Assigned directly, so the 16-character limit in setMoniker is not applied to this value.
    member.moniker = moniker;
    member.teamHandle = teamHandle;
    // The member handle is built by DateFormatter.SERIALIZER.deepCopy from the team handle rather
    // than by assigning the same reference.
    member.memberHandle = DateFormatter.SERIALIZER.deepCopy(member.teamHandle);
    return member;
  }

  public void setRole(Role role) {
    this.role = role;
  }

  /* Active: the membership has a role, i.e. it is a confirmed member. */
  public boolean isActive() {
    return role != null;
  }
  
  public void setMoniker(String moniker) {
    // Null is allowed; a 16-character moniker passes and a 17-character one throws.
    if (moniker != null && moniker.length() > 16)
      throw new RuntimeWrapperException("Team role moniker is too long.");
    this.moniker = moniker;
  }

  @Override
  public TeamMemberId id() {
    return memberId;
  }

  public static TeamMemberId getMemberId(TeamMember value) { return value.memberId; }

  public static Role getRole(TeamMember value) { return value.role; }

  public static String getMoniker(TeamMember value) { return value.moniker; }

  public static DateFormatter getTeamHandle(TeamMember value) { return value.teamHandle; }

  public static DateFormatter getMemberHandle(TeamMember value) { return value.memberHandle; }

  /**
   * The static setters assign without any checks and return the value they stored.
   */
  public static Role setRole(TeamMember member, Role role) { member.role = role; return role; }

  public static DateFormatter setMemberHandle(TeamMember member, DateFormatter memberHandle) { member.memberHandle = memberHandle; return memberHandle; }

  public static String setMoniker(TeamMember member, String moniker) { member.moniker = moniker; return moniker; }

  public static DateFormatter setTeamHandle(TeamMember member, DateFormatter teamHandle) { member.teamHandle = teamHandle; return teamHandle; }
}
