/*
 * Holds one chat discussion keyed by a Participant, which pairs a ScopeRef with a User, along with
 * a second user, a role, an owning TopicId and a muted flag. The checked create overloads look at
 * the scope type first. A scope whose type isMany is treated as a group and gets no second user;
 * any other scope needs two distinct users. All overloads end in the unchecked six-argument
 * create, and DiscussionCodec fills a decoded instance through the static setters.
 */
package app.chat.discussion;

import app.account.status.User;
import app.crypto.identity.Role;
import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

/**
 * The identity is the Participant alone, so user, role, owner and muted can change without
 * changing what id() returns.
 */
public final class Discussion implements Identifiable<Discussion.Participant>, Role.Marker {

  public static final AbstractSerializer<Discussion> CODEC = new DiscussionCodec();

  private final Participant participant;

  private User user;
  private Role role;
  private TopicId owner;
  private boolean muted;

  public Discussion(Participant participant) {
    this.participant = participant;
  }

  /**
   * These static accessors, with the static setters further down, are how DiscussionCodec reads
   * and fills the private fields. Each setter returns the value it stored.
   */
  public static Participant participantOf(Discussion discussion) {
    return discussion.participant;
  }

  public static User userOf(Discussion discussion) {
    return discussion.user;
  }

  public static Role roleOf(Discussion discussion) {
    return discussion.role;
  }

  public static TopicId ownerOf(Discussion discussion) {
    return discussion.owner;
  }

  public static boolean isMutedOf(Discussion discussion) {
    return discussion.muted;
  }

  public TopicId getOwner() {
    return owner;
  }

  public ScopeRef getParticipantType() {
    return participant.getItem();
  }

  /**
   * Returns the participant's user, not the field named user; getMember returns that field.
   */
  public User getUser() {
    return participant.getUserValue();
  }

  /**
   * Gives the same result as getUser, since both read the User half of the participant pair.
   */
  public User getKey() {
    return participant.getUser();
  }

  public Role getRole() {
    return role;
  }

  public User getMember() {
    return user;
  }

  public boolean isMuted() {
    return muted;
  }

  public static User setUser(Discussion discussion, User user) {
    discussion.user = user;
    return user;
  }

  @Override
  public Participant id() {
    return participant;
  }

  public static Role setRole(Discussion discussion, Role role) {
    discussion.role = role;
    return role;
  }

  public static TopicId setOwner(Discussion discussion, TopicId owner) {
    discussion.owner = owner;
    return owner;
  }

  public static boolean setMuted(Discussion discussion, boolean muted) {
    discussion.muted = muted;
    return muted;
  }

  public static Discussion create(ScopeRef item, User user, User other, TopicId owner, boolean muted) {
    // This is the two-user overload. It rejects a scope whose type isMany, then rejects a user
    // paired with itself, so create(ref, a, a, owner, false) throws before anything is built. The
    // role is left null.
    if (item.getType().isMany()) {
      throw new RuntimeWrapperException("Not a user-2-user discussion.");
    }
    if (user.equals(other)) {
      throw new RuntimeWrapperException("You cannot start a talk with yourself.");
    }
    return create(item, user, other, null, owner, muted);
  }

  public static Discussion create(ScopeRef item, User user, TopicId owner, boolean muted) {
    // The group overload applies the inverse check, so only a scope whose type isMany passes. Both
    // the second user and the role end up null.
    if (!item.getType().isMany()) {
      throw new RuntimeWrapperException("Not a group discussion.");
    }
    return create(item, user, null, null, owner, muted);
  }

  /**
   * Performs no validation of its own; the two checked overloads route here after their checks.
   */
  public static Discussion create(ScopeRef item, User user, User other, Role role, TopicId owner, boolean muted) {
    Discussion discussion = new Discussion(new Participant(item, user));
    discussion.user = other;
    discussion.role = role;
    discussion.owner = owner;
    discussion.muted = muted;
    return discussion;
  }

  public void setOwner(TopicId owner) {
    this.owner = owner;
  }

  public void setMuted(boolean b) {
    muted = b;
  }

  /**
   * Keys a discussion by a comparable (scope, user) pair, with the scope first. getUser and
   * getUserValue both return the second element.
   */
  public static final class Participant extends PairHolder<ScopeRef, User> implements Role.Marker {

    public static final AbstractSerializer<Participant> codec = new ParticipantCodec();

    public Participant(ScopeRef item, User user) {
      super(new Pair.ComparablePair<>(item, user));
    }

    public User getUserValue() {
      return this.getValue().getSecond();
    }

    public ScopeRef getItem() {
      return this.getValue().getFirst();
    }

    public User getUser() {
      return this.getUserValue();
    }
  }
}
