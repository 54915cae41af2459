/*
 * Serializes a MakeAlter as its DateFormatter followed by its SeededRandom, each through that
 * type's SERIALIZER. readObject reads them in that same order and ignores the version argument.
 */
package game.world.load.alter;

import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.noise.SeededRandom;

public class MakeCodec extends AbstractSerializer<MakeAlter> {
  public final SerializerRegistry owner;

  public MakeCodec(SerializerRegistry owner) {
    this.owner = owner;
  }

  @Override
  public void writeObject(TaggedDataWriter e, MakeAlter alter) {
    DateFormatter.SERIALIZER.writeValue(e, alter.owner);
    SeededRandom.SERIALIZER.writeValue(e, alter.world);
  }

  @Override
  public MakeAlter readObject(ControlAwareReader d, int i) {
    MakeAlter alter = new MakeAlter();
    alter.owner = DateFormatter.SERIALIZER.readValue(d);
    alter.world = SeededRandom.SERIALIZER.readValue(d);
    return alter;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
