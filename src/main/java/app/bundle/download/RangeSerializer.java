/*
 * Writes a Range as two longs, start then end, and reads them back in that order; the version
 * argument is ignored.
 */
package app.bundle.download;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Converts to/from binary
 */
public final class RangeSerializer extends AbstractSerializer<Range> {
  @Override
  public void writeObject(TaggedDataWriter buffer,
      Range value) {
    buffer.writeLong( Range.startOf(value));
    buffer.writeLong( Range.endOf(value));
  }

  @Override
  public Range readObject(ControlAwareReader
      buffer, int version) {
    // Arguments are evaluated left to right, so the first long read becomes start.
    return new
        Range(buffer.readLong(),buffer.readLong());
  }

  public int getVersion() {
    return 1;
  }
}
