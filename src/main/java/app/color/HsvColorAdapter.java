/*
 * Serializes HsvColor as four floats in the order hue, saturation, value, alpha. readObject reads
 * them back in the same order and does not use the version.
 */
package app.color;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class HsvColorAdapter extends AbstractSerializer<HsvColor> {

  @Override
  public void writeObject(TaggedDataWriter out, HsvColor object) {
    out.writeFloat(HsvColor.getHue(object));
    out.writeFloat(HsvColor.getSaturation( object));
    out.writeFloat(HsvColor.getValue( object));
    out.writeFloat(HsvColor.getAlpha(object));
  }

  @Override
  public HsvColor readObject(ControlAwareReader in, int version) {
    // Java evaluates arguments left to right, so the reads match the write order. The constructor
    // re-applies wrapping and clamping.
    return new HsvColor(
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
