/*
 * Writes and reads a LayerOp as its sourceData Count followed by a LevelValue layer in the
 * LevelValue.Flags encoding, the same layout ReferenceNodeSerializer uses for its two fields.
 */
package app.dispatch.node;

import app.diplomacy.LevelValue;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SecondaryReferenceNodeSerializer
    extends AbstractSerializer<LayerOp> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter writer, LayerOp value) {
    Count.SERIALIZER.writeValue(writer, LayerOp.getSourceData(value));
    LevelValue.Flags.write(writer, LayerOp.getLayer(value));
  }

  @Override
  public LayerOp readObject(
      ControlAwareReader reader,
      int version) {
    // Id 0 and a null second argument, as with the other readers here; the fields are read in
    // write order.
    var result = new LayerOp(0L, null);
    LayerOp.setSourceData(result, Count.SERIALIZER.readValue(reader));
    LayerOp.setLayer(result, LevelValue.Flags.read(reader));
    return result;
  }
}
