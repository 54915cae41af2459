/*
 * Serializer that writes a SizedBits as its BitArray, through BitArray.codec, followed by the size
 * int. It reads them into an empty SizedBits in the same order through the static setters, so the
 * order of the two writes must match the two reads.
 */
package app.format.number;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class SizedBitsCodec extends AbstractSerializer<SizedBits> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, SizedBits in) {
    BitArray.codec.writeValue(out, SizedBits.bitsOf(in));
    out.writeInt(SizedBits.sizeOf(in));
  }

  @Override
  public SizedBits readObject(ControlAwareReader in, int version) {
    SizedBits result = new SizedBits();

    SizedBits.setBits(result, BitArray.codec.readValue(in));
    SizedBits.setSize(result, in.readInt());

    return result;
  }
}
