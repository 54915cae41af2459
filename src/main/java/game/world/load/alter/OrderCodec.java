/*
 * Serializes a WorldStateAlter by writing only its state through the input codec held by
 * AlterCodecs. The world user is not written, so a decoded alter has world null. The codec is
 * fetched on each call, so it must be set before the first write or read.
 */
package game.world.load.alter;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class OrderCodec extends AbstractSerializer<WorldStateAlter> {
  public final AlterCodecs owner;

  public OrderCodec(AlterCodecs d) {
    this.owner = d;
  }

  @Override
  public void writeObject(TaggedDataWriter e, WorldStateAlter alter) {
    AlterCodecs.getCodecFactory(owner).write(e, alter.state);
  }

  @Override
  public WorldStateAlter readObject(ControlAwareReader d, int i) {
    WorldStateAlter alter = new WorldStateAlter<>();
    alter.state = AlterCodecs.getCodecFactory(owner).read(d);
    return alter;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
