/*
 * Writes and reads a PlayerSnapshot in one fixed order: the world snapshot, a count-prefixed list
 * of names, then the first and secondary records.
 */
package app.game.save;

import app.clock.sync.DateFormatter;
import app.game.save.GameSession.PlayerSnapshot;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;

/**
 * Serializer for {@link PlayerSnapshot}.
 */
public final class PlayerListSerializer extends AbstractSerializer<PlayerSnapshot> {

  @Override
  public PlayerSnapshot readObject(ControlAwareReader in, int sver) {
    PlayerSnapshot out = new PlayerSnapshot();
    out.state = World.WorldSnapshot.FACTORY.readValue(in);
    // The count written by writeObject; zero yields an empty list.
    int sz = in.readInt();
    out.names = new ArrayList<>();
    for (int i = 0; i < sz; i++) {
      out.names.add(in.readString());
    }
    out.firstRecord = DateFormatter.SERIALIZER.readValue(in);
    out.secondaryRecord = DateFormatter.SERIALIZER.readValue(in);
    return out;
  }

  @Override
  public void writeObject(TaggedDataWriter out, PlayerSnapshot value) {
    World.WorldSnapshot.FACTORY.writeValue(out, value.state);
    out.writeInt(value.names.size());
    for (int i = 0; i < value.names.size(); i++) {
      out.writeString(value.names.get(i));
    }
    DateFormatter.SERIALIZER.writeValue(out, value.firstRecord);
    DateFormatter.SERIALIZER.writeValue(out, value.secondaryRecord);
  }

  /**
   * Only version 1 exists, and readObject does not branch on sver.
   */
  @Override
  public int getVersion() {
    return 1;
  }
}
