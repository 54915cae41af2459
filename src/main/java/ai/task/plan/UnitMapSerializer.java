/*
 * Serializes TaskLoad's landing-point map as a presence flag, then an entry count, then each Count
 * key followed by its HexCoordinate, in the map's index order. readObject reads the same layout
 * back into a new TaskLoad. When the flag is false, the map is left as the new TaskLoad has it.
 */
package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.cache.StringMap;
import com.game.core.logic.ai.brain.planner.strategy.tasks.TaskLoad;
import app.id.Count;
import game.map.hex.HexCoordinate;

public final class UnitMapSerializer extends AbstractSerializer<TaskLoad> {

  /** @inheritDoc */
  @Override
  public void writeObject(final TaggedDataWriter writer, final TaskLoad object) {
    final StringMap map = TaskLoad.getLandingPoints(object);
    if (map != null) {
      writer.writeBoolean(true);
      // The entry count is stored in 16 bits, and readObject reads it back with readShort, so both
      // sides must keep this width.
      writer.writeShort((short) TaskLoad.getLandingPoints(object).size());
      for (int i = 0; i < TaskLoad.getLandingPoints(object).size(); i++) {
        // Entries are walked by index, so keys and values are written in the map's internal order,
        // and each value is looked up by its key.
        final Count key = (Count) TaskLoad.getLandingPoints(object).keyAt(i);
        Count.SERIALIZER.writeValue(writer, key);
        final HexCoordinate value = (HexCoordinate) TaskLoad.getLandingPoints(object).get(key);
        HexCoordinate.SERIALIZER.writeValue(writer, value);
      }
    } else {
      writer.writeBoolean(false);
    }
  }

  /** @inheritDoc */
  @Override
  public TaskLoad readObject(final ControlAwareReader reader, final int ver1) {
    final TaskLoad result = new TaskLoad();
    final boolean hasMap = reader.readBoolean();
    // The reader must consume fields in exactly the writer's order: flag, count, then key and
    // coordinate pairs.
    if (hasMap) {
      final short size = reader.readShort();
      TaskLoad.setLandingPoints(result, new StringMap(size));
      for (int i = 0; i < size; i++) {
        final Count key = Count.SERIALIZER.readValue(reader);
        final HexCoordinate pos = HexCoordinate.SERIALIZER.readValue(reader);
        TaskLoad.getLandingPoints(result).put(key, pos);
      }
    }
    return result;
  }

  /** @inheritDoc */
  @Override
  public int getVersion() {
    return 1;
  }
}
