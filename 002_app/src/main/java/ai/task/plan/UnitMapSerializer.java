package ai.task.plan;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.base.lib.data.loader.cache.CacheMap;
import app.id.Count;
import game.map.hex.HexCoordinate;

/**
 * Format: a presence flag, then a short entry count, then each key followed by its coordinate.
 * readObject must read these in the same order.
 */
public final class UnitMapSerializer extends AbstractSerializer<lifecycle> {

  /** @inheritDoc */
  @Override
  public void write(final TaggedDataWriter writer, final lifecycle object) {
    final CacheMap map = lifecycle.getMap(object);
    if (map != null) {
      writer.writeBoolean(true);
      // The entry count is written as a short, and the reader reads it back as a short.
      writer.writeShort((short) lifecycle.getMap(object).size());
      for (int i = 0; i < lifecycle.getMap(object).size(); i++) {
        final Count key = (Count) lifecycle.getMap(object).keyAt(i);
        Count.SERIALIZER.save(writer, key);
        final HexCoordinate value = (HexCoordinate) lifecycle.getMap(object).get(key);
        HexCoordinate.SERIALIZER.save(writer, value);
      }
    } else {
      writer.writeBoolean(false);
    }
  }

  /** @inheritDoc */
  @Override
  public lifecycle readObject(final ControlAwareReader reader, final int ver1) {
    final lifecycle result = new lifecycle();
    final boolean hasMap = reader.readBoolean();
    // When the flag is false, the result keeps no map at all, which matches a null map on write.
    if (hasMap) {
      final short size = reader.readShort();
      lifecycle.setMap(result, new CacheMap(size));
      for (int i = 0; i < size; i++) {
        final Count key = Count.SERIALIZER.read(reader);
        final HexCoordinate pos = HexCoordinate.SERIALIZER.read(reader);
        lifecycle.getMap(result).put(key, pos);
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
