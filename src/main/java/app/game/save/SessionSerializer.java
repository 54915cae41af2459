/*
 * Persists a GameSession as the world and summary, then a boolean and a compact one, a
 * long-counted list of player accounts, a block end, and the two records. The reader follows the
 * same order, discards the flag and the marker, and rebuilds the actor map by wrapping each
 * deserialized account in a player handle keyed by its id.
 */
package app.game.save;

import app.account.status.Account;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.game.players.HumanPlayer;
import app.game.players.PlayerHandle;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.journal.wire.Entry;
import app.loader2.AbstractSerializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializer for {@link GameSession}.
 */
public final class SessionSerializer extends AbstractSerializer<GameSession> {

  @Override
  public GameSession readObject(ControlAwareReader in, int sver) {
    GameSession out = new GameSession();
    World state = World.FACTORY.readValue(in);
    Entry summary = Entry.SERIALIZER.readValue(in);
    // Published under the lock, as GameSession.create does.
    synchronized (out.lock) {
      out.state = state;
      out.summary = summary;
    }
    // These two values are read and dropped; they pair with writeBoolean(true) and
    // writeCompactInt(1) in writeObject.
    in.readBoolean();
    in.readWithLimit(1);
    // Count is a long because writeObject writes the map size with writeLong.
    long sz = in.readLong();
    List<Account> players = new ArrayList<>();
    for (long i = 0; i < sz; i++) {
      players.add(HumanPlayer.HumanPlayerSerializer.read(in));
    }
    out.actorMap = new StringMap<>(players.size());
    for (Account player : players) {
      out.actorMap.put(player.id(), PlayerHandle.wrap(player));
    }
    // Pairs with writeBlockEnd in writeObject, placing the reader at the two records.
    in.skipBlock();
    out.primaryRecord = DateFormatter.SERIALIZER.readValue(in);
    out.secondaryRecord = DateFormatter.SERIALIZER.readValue(in);
    return out;
  }

  @Override
  public void writeObject(TaggedDataWriter out, GameSession value) {
    final World w;
    final Entry z;
    // Both fields are taken in one locked step so a concurrent setState or setSummary cannot yield
    // a world from one moment and a summary from another.
    synchronized (value.lock) {
      w = value.state;
      z = value.summary;
    }
    World.FACTORY.writeValue(out, w);
    Entry.SERIALIZER.writeValue(out, z);
    out.writeBoolean(true);
    out.writeCompactInt(1);
    out.writeLong(value.actorMap.size());
    for (int i = 0; i < value.actorMap.size(); i++) {
      // Each slot's underlying account is what gets written; readObject wraps it back into a
      // handle.
      HumanPlayer.HumanPlayerSerializer.write(out, value.actorMap.get(i).getSession());
    }
    out.writeBlockEnd();
    DateFormatter.SERIALIZER.writeValue(out, value.primaryRecord);
    DateFormatter.SERIALIZER.writeValue(out, value.secondaryRecord);
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
