/*
 * Writes a ContactKey as its first user, then its second, through User.serializer, and reads them
 * back in that order.
 */
package app.account.contact;

import app.account.contact.Contact.ContactKey;
import app.account.status.User;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class ContactPairCodec extends AbstractSerializer<ContactKey> {

  @Override
  public void writeObject(TaggedDataWriter w, ContactKey k) {
    User.serializer.writeValue(w, k.getValue().getFirst());
    User.serializer.writeValue(w, k.getValue().getSecond());
  }

  @Override
  public ContactKey readObject(ControlAwareReader r, int v) {
    // Java evaluates arguments left to right, so the first user read becomes local and the second
    // remote, matching the write order.
    return new ContactKey(User.serializer.readValue(r), User.serializer.readValue(r));
  }

  public int getVersion() {
    return 1;
  }
}
