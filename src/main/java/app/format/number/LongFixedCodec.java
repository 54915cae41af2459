/*
 * Serializer for LongFixed that writes a type byte followed by the raw long. 0x06 is the only type
 * it handles, used for MicroLong. Any other subclass on write, or any other byte on read, raises
 * RuntimeWrapperException.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class LongFixedCodec extends AbstractSerializer<LongFixed> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, LongFixed in) {

    if (in instanceof MicroLong) {

      // The tag goes first so readObject can choose the subclass before reading the value.
      out.writeByte((byte) 0x06);
      out.writeLong(in.rawValue());

    } else {

      throw new RuntimeWrapperException("Serialization not supported for " + in);
    }
  }

  @Override
  public LongFixed readObject(ControlAwareReader in, int version) {
    LongFixed result;

    byte type = in.readByte();

    switch (type) {
      case 0x06: {

        result = new MicroLong(in.readLong());

        break;
      }
      default: {

        throw new RuntimeWrapperException("Serialization not supported for type: " + type);
      }
    }

    return result;
  }
}
