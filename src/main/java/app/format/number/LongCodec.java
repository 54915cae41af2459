/*
 * Serializer for MicroLong that writes only the raw scaled long and reads it back into a new
 * MicroLong. Unlike LongFixedCodec, it puts no type byte before the value.
 */
package app.format.number;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LongCodec extends AbstractSerializer<MicroLong> {

  @Override
  public int getVersion() {

    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, MicroLong in) {

    out.writeLong(in.rawValue());
  }

  @Override
  public MicroLong readObject(ControlAwareReader in, int version) {

    return new MicroLong(in.readLong());
  }}
