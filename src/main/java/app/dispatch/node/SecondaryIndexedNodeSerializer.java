/*
 * Writes and reads a MaskOp as its sourceData Count followed by an Occupant.Mask, touching the
 * MaskOp fields directly rather than through static accessors.
 */
package app.dispatch.node;

import app.diplomacy.Occupant;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SecondaryIndexedNodeSerializer extends AbstractSerializer<MaskOp> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter writer, MaskOp value) {
    Count.SERIALIZER.writeValue(writer, value.sourceData);
    Occupant.Mask.SERIALIZER.writeValue(writer, value.getCapability());
  }

  @Override
  public MaskOp readObject(
      ControlAwareReader reader,
      int version) {
    // MaskOp is built with only an id, here 0, and its two fields are then assigned in the order
    // they were written.
    var result = new MaskOp(0L);
    result.sourceData = Count.SERIALIZER.readValue(reader);
    result.capability = Occupant.Mask.SERIALIZER.readValue(reader);
    return result;
  }
}
