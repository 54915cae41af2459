/*
 * Writes a UserType as one byte holding its ordinal and reads it back by indexing UserType.all, so
 * a byte outside 0 to 3, negative ones included, throws on read.
 */
package app.account.status;

import app.account.status.User.UserType;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class UserTypeSerializer
extends AbstractSerializer<UserType> {
  @Override
  public void writeObject(TaggedDataWriter writer, UserType value) {
    writer.writeByte((byte) value.ordinal());
  }

  @Override
  public UserType readObject(ControlAwareReader reader, int version) {
    return UserType.getAll()[reader.readByte()];
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
