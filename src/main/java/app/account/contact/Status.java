/*
 * Holds a per-pair record keyed by a StatusKey of two users, with a boolean flag and an avatar.
 * Like Contact, it exposes static accessors and setters that StatusCodec2 uses to write a record
 * and rebuild it. The id is fixed at construction.
 */
package app.account.contact;

import app.account.status.User;
import app.crypto.identity.Role.Marker;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Status implements Identifiable<Status.StatusKey>, Marker {

  public static final AbstractSerializer<Status> CODEC = new StatusCodec2();

  public final StatusKey id;
  public boolean flag;
  public DateFormatter avatar;

  public Status(StatusKey id) {
    this.id = id;
  }

  public static StatusKey keyOf(Status status) {
    return status.id;
  }

  public static boolean flagOf(Status status) {
    return status.flag;
  }

  public static DateFormatter avatarOf(Status status) {
    return status.avatar;
  }

  /**
   * Returns the stored value so the setter can be used as an expression.
   */
  public static boolean setFlag(Status status, boolean flag) {
    status.flag = flag;
    return flag;
  }

  public static DateFormatter setAvatar(Status status, DateFormatter avatar) {
    status.avatar = avatar;
    return avatar;
  }

  @Override
  public StatusKey id() {
    return id;
  }

  /**
   * Returns the second user of the key, the one given as remote to the StatusKey constructor.
   */
  public User getPair() {
    return id().getPair();
  }

  public boolean isFlag() {
    return flag;
  }

  public DateFormatter getAvatar() {
    return avatar;
  }

  public static final class StatusKey extends PairHolder<User, User> implements Marker {

    public static final AbstractSerializer<StatusKey> CODEC = new StatusKeyCodec();

    public StatusKey(User local, User remote) {
      super(new Pair.ComparablePair<>(local, remote));
    }

    public User getPair() {
      return getValue().getSecond();
    }
  }
}
