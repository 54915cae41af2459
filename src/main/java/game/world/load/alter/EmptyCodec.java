/*
 * Serializer for WorldRequestAlter that writes nothing. Decoding returns a new instance whose
 * inherited world is null, since that field is not carried.
 */
package game.world.load.alter;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class EmptyCodec extends AbstractSerializer<WorldRequestAlter> {
  public final AlterCodecs owner;

  public EmptyCodec(AlterCodecs d) {
    this.owner = d;
  }

  @Override
  public void writeObject(TaggedDataWriter e, WorldRequestAlter alter) {}

  @Override
  public WorldRequestAlter readObject(ControlAwareReader d, int i) {
    return new WorldRequestAlter();
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
