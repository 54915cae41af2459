/*
 * Serializer that writes a Ratio as two longs, numerator then denominator. It reads them back in
 * the same order into a fresh Ratio through the static setters, keeping the fraction unreduced
 * exactly as stored.
 */
package app.format.number;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class RatioCodec extends AbstractSerializer<Ratio> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, Ratio in) {
    out.writeLong(Ratio.numeratorOf(in));
    out.writeLong(Ratio.denominatorOf(in));
  }

  @Override
  public Ratio readObject(ControlAwareReader in, int version) {

    Ratio result = new Ratio();
    Ratio.withNumerator(result, in.readLong());
    Ratio.withDenominator(result, in.readLong());
    return result;
  }
}
