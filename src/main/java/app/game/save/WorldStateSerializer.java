/*
 * Writes a world snapshot as a fixed sequence of owner, rule set, map info, datums, text fields,
 * settings, running flag, clock, rule data, board size and layout, and four counters, always in
 * the current layout. readObject walks the same order but checks the stream version sver: the
 * datum pair is read only from version 2 on and the running flag only from version 3 on, with null
 * and false used for older data.
 */
package app.game.save;

import app.account.status.User;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.clock.timing.ClockState;
import app.clock.timing.GameTiming;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.game.model.GameAddress;
import app.game.ranking.Goal;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

/**
 * Serializer for {@link World.WorldSnapshot}.
 */
public final class WorldStateSerializer extends AbstractSerializer<World.WorldSnapshot> {

  @Override
  public void writeObject(TaggedDataWriter out, World.WorldSnapshot value) {
    // The owner goes first because readObject needs it to construct the snapshot before any setter
    // runs.
    GameAddress.serializer.writeValue(out, World.WorldSnapshot.getOwner(value));
    PackId.SERIALIZER.writeValue(out, World.WorldSnapshot.getRuleSet(value));
    SemanticVersion.SEMANTIC_SERIALIZER.writeValue(out, World.WorldSnapshot.getMapInfo(value));
    // These marker values line up with the sver thresholds in readObject: 2 before the datum pair,
    // 3 before the running flag.
    out.writeAltCompactInt(2);
    DateFormatter.SERIALIZER.writeValue(out, World.WorldSnapshot.getMinDatum(value));
    DateFormatter.SERIALIZER.writeValue(out, World.WorldSnapshot.getMaxDatum(value));
    out.writeAltCompactInt(1);
    out.writeString(World.WorldSnapshot.getSourceId(value));
    Level.SERIALIZER.writeValue(out, World.WorldSnapshot.getClimate(value));
    out.writeString(World.WorldSnapshot.getTitle(value));
    out.writeString(World.WorldSnapshot.getSubtitle(value));
    User.serializer.writeValue(out, World.WorldSnapshot.getBoardConfig(value));
    out.writeString(World.WorldSnapshot.getLabel(value));
    out.writeString(World.WorldSnapshot.getDescription(value));
    Picture.FACTORY.writeValue(out, World.WorldSnapshot.getSettings(value));
    out.writeAltCompactInt(3);
    out.writeBoolean(World.WorldSnapshot.isRunning(value));
    out.writeAltCompactInt(1);
    ClockState.SERIALIZER.writeValue(out, World.WorldSnapshot.getClock(value));
    Goal.GoalKind.SERIALIZER.writeValue(out, World.WorldSnapshot.getScenarioSnapshot(value));
    GameTiming.SERIALIZER.writeValue(out, World.WorldSnapshot.getRuleFlagsSnapshot(value));
    // The four trailing counters and the board size are plain ints, read back with readInt in the
    // same order.
    out.writeInt(World.WorldSnapshot.getBoardWidth(value));
    out.writeInt(World.WorldSnapshot.getBoardHeight(value));
    CalendarDate.serializer.writeValue(out, World.WorldSnapshot.getBoardTopology(value));
    out.writeInt(World.WorldSnapshot.getActorCount(value));
    out.writeInt(World.WorldSnapshot.getActiveActorCount(value));
    out.writeInt(World.WorldSnapshot.getTieCount(value));
    out.writeInt(World.WorldSnapshot.getActiveTieCount(value));
  }

  @Override
  public int getVersion() {
    // Raise this together with a new sver branch in readObject whenever fields are added, so older
    // streams still take their default path.
    return 3;
  }

  @Override
  public World.WorldSnapshot readObject(ControlAwareReader in, int sver) {
    // Each read must match writeObject's order exactly; a swapped pair would shift every later
    // field.
    World.WorldSnapshot out = new World.WorldSnapshot(GameAddress.serializer.readValue(in));
    World.WorldSnapshot.setRuleSet(out, PackId.SERIALIZER.readValue(in));
    World.WorldSnapshot.setMapInfo(out, SemanticVersion.SEMANTIC_SERIALIZER.readValue(in));
    // A version 1 stream has no datums, so both are set to null instead of being read.
    if (sver >= 2) {
      World.WorldSnapshot.setMinDatum(out, DateFormatter.SERIALIZER.readValue(in));
      World.WorldSnapshot.setMaxDatum(out, DateFormatter.SERIALIZER.readValue(in));
    } else {
      World.WorldSnapshot.setMinDatum(out, null);
      World.WorldSnapshot.setMaxDatum(out, null);
    }
    World.WorldSnapshot.setSourceId(out, in.readString());
    World.WorldSnapshot.setClimate(out, Level.SERIALIZER.readValue(in));
    World.WorldSnapshot.setTitle(out, in.readString());
    World.WorldSnapshot.setSubtitle(out, in.readString());
    World.WorldSnapshot.setBoardConfig(out, User.serializer.readValue(in));
    World.WorldSnapshot.setLabel(out, in.readString());
    World.WorldSnapshot.setDescription(out, in.readString());
    World.WorldSnapshot.setSettings(out, Picture.FACTORY.readValue(in));
    // A stream of version 2 or lower gets false for the running flag; only version 3 reads it.
    if (sver >= 3) {
      World.WorldSnapshot.setRunning(out, in.readBoolean());
    } else {
      World.WorldSnapshot.setRunning(out, false);
    }
    // Fields from here on exist in every version and are read unconditionally.
    World.WorldSnapshot.setClock(out, ClockState.SERIALIZER.readValue(in));
    World.WorldSnapshot.setScenarioSnapshot(out, Goal.GoalKind.SERIALIZER.readValue(in));
    World.WorldSnapshot.setRuleFlagsSnapshot(out, GameTiming.SERIALIZER.readValue(in));
    World.WorldSnapshot.setBoardWidth(out, in.readInt());
    World.WorldSnapshot.setBoardHeight(out, in.readInt());
    World.WorldSnapshot.setBoardTopology(out, CalendarDate.serializer.readValue(in));
    // Actor and tie counts come back as stored; they are not recomputed from the board.
    World.WorldSnapshot.setActorCount(out, in.readInt());
    World.WorldSnapshot.setActiveActorCount(out, in.readInt());
    World.WorldSnapshot.setTieCount(out, in.readInt());
    World.WorldSnapshot.setActiveTieCount(out, in.readInt());
    return out;
  }
}
