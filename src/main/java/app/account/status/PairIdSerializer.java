/*
 * Writes a PairId as its first user and then its second, each through User.serializer.
 */
package app.account.status;

import app.account.status.PairRecord.PairId;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class PairIdSerializer
extends AbstractSerializer<PairId> {
  @Override
  public void writeObject(TaggedDataWriter writer, PairId value) {
    User.serializer.writeValue(writer, value.getValue().getFirst());
    User.serializer.writeValue(writer, value.getValue().getSecond());
  }

  @Override
  public PairId readObject(ControlAwareReader reader, int version) {
    // Java evaluates constructor arguments left to right, so the first value read becomes the
    // first user and the pair keeps its written order.
    return new PairId(User.serializer.readValue(reader), User.serializer.readValue(reader));
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
