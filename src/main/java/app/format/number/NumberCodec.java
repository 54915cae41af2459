/*
 * Serializer for any LongNumber that writes one type byte and then the payload. PlainLong (0x00)
 * and TaggedLong (0x10) are followed by their raw long. For 0x11, the rest is handed to
 * LongFixed.codec5, which writes its own type byte. readObject reads the byte and dispatches the
 * same way, and unknown classes or bytes throw RuntimeWrapperException.
 */
package app.format.number;

import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class NumberCodec extends AbstractSerializer<LongNumber> {

  @Override
  public int getVersion() {
    return 1;
  }

  @Override
  public void writeObject(TaggedDataWriter out, LongNumber in) {

    if (in instanceof PlainLong) {

      out.writeByte((byte) 0x00);
      out.writeLong(in.rawValue());

    } else if (in instanceof TaggedLong) {

      out.writeByte((byte) 0x10);
      out.writeLong(in.rawValue());

    } else if (in instanceof LongFixed) {

      out.writeByte((byte) 0x11);
      // A MicroLong therefore goes out as 0x11, then 0x06, then its raw long.
      LongFixed.codec5.writeValue(out, (LongFixed) in);

    } else {

      throw new RuntimeWrapperException("Serialization not supported for " + in);
    }
  }

  @Override
  public LongNumber readObject(ControlAwareReader in, int version) {
    LongNumber result;

    byte type = in.readByte();

    switch (type) {
      case 0x00: {

        result = new PlainLong(in.readLong());

        break;
      }
      case 0x10: {

        result = new TaggedLong(in.readLong());

        break;
      }
      case 0x11: {

        result = LongFixed.codec5.readValue(in);

        break;
      }
      default: {

        throw new RuntimeWrapperException("Serialization not supported for type: " + type);
      }
    }

    return result;
  }

}
