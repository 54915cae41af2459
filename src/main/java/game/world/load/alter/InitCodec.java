/*
 * Serializes an InitAlter's DateFormatter and Competition.Kind, and reports version 2.
 */
package game.world.load.alter;

import app.betting.offer.Competition;
import app.betting.offer.Match;
import app.clock.sync.DateFormatter;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public class InitCodec extends AbstractSerializer<InitAlter> {
  public final SerializerRegistry owner;

  public InitCodec(SerializerRegistry owner) {
    this.owner = owner;
  }

  @Override
  public void writeObject(TaggedDataWriter e, InitAlter alter) {
    DateFormatter.SERIALIZER.writeValue(e, alter.owner);
    e.writeAltCompactInt(2);
    ((Competition.Kind)null).serializer.writeValue(e, alter.target);
    e.writeAltCompactInt(1);
  }

  @SuppressWarnings("unchecked")
  @Override
  public InitAlter readObject(ControlAwareReader d, int i) {
    InitAlter alter = new InitAlter();
    alter.owner = DateFormatter.SERIALIZER.readValue(d);
    // i is compared with 2, the value getVersion reports. For smaller values no target is read and
    // Match.kind is used, so a stream without a target still decodes.
    if (i >= 2)
      alter.target = ((Competition.Kind)null).serializer.readValue(d);
    else {
      alter.target = Match.kind;
    }
    return alter;
  }

  @Override
  public int getVersion() {
    return 2;
  }
}
