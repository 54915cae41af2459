/*
 * Serializes a Contact as key, status, name, note and avatar, in that fixed order; readObject
 * reads the same fields in the same order, so the two methods must change together.
 */
package app.account.contact;

import app.account.contact.Contact.ContactKey;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ContactCodec extends AbstractSerializer<Contact> {

  @Override public void writeObject(TaggedDataWriter w, Contact c) {
    ContactKey id = Contact.keyOf(c);
    id.CODEC.writeValue(w, id);
    ContactStatus.CODEC.writeValue(w, Contact.statusOf(c));
    w.writeString(Contact.nameOf(c));
    w.writeString(Contact.noteOf(c));
    DateFormatter.CODEC.writeValue(w, Contact.avatarOf(c));
  }

  /**
   * Reads the layout written by writeObject whatever the value of v.
   */
  @Override public Contact readObject(ControlAwareReader r, int v) {
    Contact c = new Contact(ContactKey.CODEC.readValue(r));
    Contact.setStatus(c, ContactStatus.CODEC.readValue(r));
    Contact.setName(c, r.readString());
    Contact.setNote(c, r.readString());
    Contact.setAvatar(c, DateFormatter.CODEC.readValue(r));
    return c;
  }

  public int getVersion() {
    return 1;
  }
}
