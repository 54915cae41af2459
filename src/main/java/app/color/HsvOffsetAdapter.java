/*
 * Serializes HsvOffset as four floats: hue, saturation, value and alpha shift. readObject reads
 * them back in the same order to rebuild the offset and does not use the passed version.
 */
package app.color;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HsvOffsetAdapter extends AbstractSerializer<HsvOffset> {

  @Override
  public void writeObject(TaggedDataWriter out, HsvOffset object) {
    out.writeFloat(HsvOffset.getHueShift( object));
    out.writeFloat(HsvOffset.getSaturationShift( object));
    out.writeFloat(HsvOffset.getValueShift( object));
    out.writeFloat(HsvOffset.getAlphaShift(object));
  }

  @Override
  public HsvOffset readObject(ControlAwareReader in, int version) {
    // Java evaluates arguments left to right, matching the write order. The four-argument
    // constructor clamps each shift to -1..1.
    return new HsvOffset(
        in.readFloat(),
        in.readFloat(),
        in.readFloat(),
        in.readFloat()
    );
  }

  @Override
  public int getVersion() {
    return 1;
  }

}
