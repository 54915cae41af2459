/*
 * Serializes an ExecAlter as its value alone, written and read through the registry's key
 * serializer. The value must therefore be of a kind that serializer handles. The version argument
 * is ignored.
 */
package game.world.load.alter;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class ExecCodec extends AbstractSerializer<ExecAlter> {
  public final SerializerRegistry owner;

  public ExecCodec(SerializerRegistry owner) {
    this.owner = owner;
  }

  @Override
  public void writeObject(TaggedDataWriter e, ExecAlter alter) {
    SerializerRegistry.getKeySerializer(owner).writeValue(e, alter.value);
  }

  @Override
  public ExecAlter readObject(ControlAwareReader d, int i) {
    ExecAlter alter = new ExecAlter<>();
    alter.value = SerializerRegistry.getKeySerializer(owner).readValue(d);
    return alter;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
