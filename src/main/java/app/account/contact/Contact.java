/*
 * Holds one contact record, keyed by a ContactKey of two users, with a mutable status, name, note
 * and avatar. The static accessors and setters are what ContactCodec uses to write a record and
 * rebuild it field by field. The id is final; the other fields can change at any time.
 */
package app.account.contact;

import app.account.status.User;
import app.crypto.identity.Role.Marker;
import app.clock.sync.DateFormatter;
import app.id.Identifiable;
import app.id.Pair;
import app.loader2.AbstractSerializer;
import app.number.ref.PairHolder;

public final class Contact implements Identifiable<Contact.ContactKey>, Marker {

  /**
   * ContactCodec writes the key first, so a record is rebuilt by constructing it from the key and
   * then setting the remaining fields.
   */
  public static final AbstractSerializer<Contact> CODEC = new ContactCodec();

  public final ContactKey id;
  public ContactStatus status;
  public String name;
  public String note;
  public DateFormatter avatar;

  public Contact(ContactKey id) {
    this.id = id;
  }

  public static ContactKey keyOf(Contact contact) {
    return contact.id;
  }

  public static ContactStatus statusOf(Contact contact) {
    return contact.status;
  }

  public static String nameOf(Contact contact) {
    return contact.name;
  }

  public static String noteOf(Contact contact) {
    return contact.note;
  }

  public static DateFormatter avatarOf(Contact contact) {
    return contact.avatar;
  }

  /**
   * Returns the value it stored, so a call can be used inline as an expression.
   */
  public static ContactStatus setStatus(Contact contact, ContactStatus status) {
    contact.status = status;
    return status;
  }

  public static String setNote(Contact contact, String note) {
    contact.note = note;
    return note;
  }

  public static String setName(Contact contact, String name) {
    contact.name = name;
    return name;
  }

  public static DateFormatter setAvatar(Contact contact, DateFormatter avatar) {
    contact.avatar = avatar;
    return avatar;
  }

  @Override
  public ContactKey id() {
    return id;
  }

  public ContactStatus getStatus() {
    return status;
  }

  /**
   * Returns the second user of the key, the one passed as remote when the key was built.
   */
  public User getPair() {
    return id().getPair();
  }

  public DateFormatter getAvatar() {
    return avatar;
  }

  public static final class ContactKey extends PairHolder<User, User> implements Marker {
    public static final AbstractSerializer<ContactKey> CODEC = new ContactPairCodec();

    public ContactKey(User local, User remote) {
      super(new Pair.ComparablePair<>(local, remote));
    }

    public User getPair() {
      return getValue().getSecond();
    }
  }
}
