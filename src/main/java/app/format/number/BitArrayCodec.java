/*
 * Serializer that stores a BitArray as nothing but its raw byte array and rebuilds it by wrapping
 * the bytes read back. No separate bit count is written, and estimateSize reports only the byte
 * count.
 */
package app.format.number;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class BitArrayCodec extends AbstractSerializer<BitArray> {

  @Override
  public int getVersion() {

    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, BitArray in) {

    out.writeBytes(BitArray.bytesOf(in));
  }

  @Override
  public BitArray readObject(ControlAwareReader in, int version) {

    return new BitArray(in.readBytes());
  }

  @Override
  public int estimateSize(BitArray value) {
    int result;

    result = BitArray.bytesOf(value).length;

    return result;
  }
}
