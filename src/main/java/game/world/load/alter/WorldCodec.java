/*
 * Serializes a WorldAlter as its world2 user alone, through User.serializer in both directions.
 * The inherited world field is not written, and the version argument is unused.
 */
package game.world.load.alter;

import app.account.status.User;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class WorldCodec extends AbstractSerializer<WorldAlter> {
  public final AlterCodecs owner;

  public WorldCodec(AlterCodecs d) {
    this.owner = d;
  }

  @Override
  public void writeObject(TaggedDataWriter e, WorldAlter alter) {
    User.serializer.writeValue(e, alter.world2);
  }

  @Override
  public WorldAlter readObject(ControlAwareReader d, int i) {
    WorldAlter alter = new WorldAlter();
    alter.world2 = User.serializer.readValue(d);
    return alter;
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
