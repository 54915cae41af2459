/*
 * Writes a User as its Uid through Uid.codec and wraps the decoded Uid in a new User on read, so
 * the user type travels inside the Uid.
 */
package app.account.status;

import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UserSerializer
extends AbstractSerializer<User> {
  @Override
  public void writeObject(TaggedDataWriter writer, User value) {
    Uid.codec.writeValue(writer, value.getValue());
  }

  @Override
  public User readObject(ControlAwareReader reader, int version) {
    return new User(Uid.codec.readValue(reader));
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
