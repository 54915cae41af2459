/*
 * Serializes a Status as its key, then the flag as a boolean, then the avatar; readObject reads
 * them in exactly that order.
 */
package app.account.contact;

import app.account.contact.Status.StatusKey;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class StatusCodec2 extends AbstractSerializer<Status> {

  @Override public void writeObject(TaggedDataWriter w, Status s) {
    StatusKey k = Status.keyOf(s);
    k.CODEC.writeValue(w, k);
    w.writeBoolean(Status.flagOf(s));
    DateFormatter.CODEC.writeValue(w, Status.avatarOf(s));
  }

  @Override public Status readObject(ControlAwareReader r, int v) {
    // The key is read first because the constructor needs it; the flag and avatar are then filled
    // in through the setters.
    Status s = new Status(StatusKey.CODEC.readValue(r));
    Status.setFlag(s, r.readBoolean());
    Status.setAvatar(s, DateFormatter.CODEC.readValue(r));
    return s;
  }

  public int getVersion() {
    return 1;
  }
}
