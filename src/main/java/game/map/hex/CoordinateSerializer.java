/*
 * Saves a hex coordinate as two shorts, x then y, and rebuilds it through HexCoordinate.of, which
 * returns a shared instance for cells in its table.
 */
package game.map.hex;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;

public final class CoordinateSerializer extends AbstractSerializer<HexCoordinate> {
  @Override
  public void writeObject(TaggedDataWriter writer, HexCoordinate coordinate) {
    writer.writeShort(HexCoordinate.getX(coordinate));
    writer.writeShort(HexCoordinate.getY(coordinate));
  }

  @Override
  public HexCoordinate readObject(ControlAwareReader reader, int version) {
    // Java evaluates arguments left to right, so the first short read becomes x.
    return HexCoordinate.of(reader.readShort(), reader.readShort());
  }

  @Override
  public int getVersion() {
    return 1;
  }
}
