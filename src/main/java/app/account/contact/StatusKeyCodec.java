/*
 * Writes a StatusKey as its first user and then its second through User.serializer, and reads them
 * back in the same order.
 */
package app.account.contact;

import app.account.contact.Status.StatusKey;
import app.account.status.User;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusKeyCodec extends AbstractSerializer<StatusKey> {

  @Override
  public void writeObject(TaggedDataWriter w, StatusKey k) {
    User.serializer.writeValue(w, k.getValue().getFirst());
    User.serializer.writeValue(w, k.getValue().getSecond());
  }

  @Override
  public StatusKey readObject(ControlAwareReader r, int v) {
    // Arguments are evaluated left to right, so the first user read becomes local and the second
    // remote.
    return new StatusKey(User.serializer.readValue(r), User.serializer.readValue(r));
  }

  public int getVersion() {
    return 1;
  }
}
