/*
 * Stores a ClimateSet as one byte holding its ordinal, and reads it back by using that byte as an
 * index into getValues.
 */
package app.brush.shape;

import app.brush.shape.MapGenerator.ClimateSet;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializes {@link ClimateSet} as one enum ordinal.
 */
public final class ModeCodec extends AbstractSerializer<ClimateSet>
{
  public ModeCodec()
  {}

  final static int VERSION = 1;

  public int getVersion ()
  {
    return VERSION;
  }

  public void writeObject (TaggedDataWriter out, ClimateSet o)
  {
    out.writeByte((byte) o.ordinal());
  }

  /**
   * The version argument is ignored, since version 1 is the only format.
   */
  public ClimateSet readObject (final ControlAwareReader in, final int version)
  {
    // Decoding works only while getValues lists the constants in ordinal order.
    return ClimateSet.getValues()[in.readByte()];
  }

}
