/*
 * Writes a SetupSource as an int tag naming its subtype, then that subtype's own fields through
 * its codec, then the fields every SetupSource shares: id, timestamp, order and the enabled flag.
 * Reading picks the codec by tag, lets it build the object, and then fills in the shared fields.
 */
package app.diplomacy;

import app.game.save.World;
import app.glyph.error.RuntimeWrapperException;
import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.NullableCodec;

public final class EventSerializer extends NullableCodec<SetupSource, World> {

  public EventSerializer() {
  }

  @Override
  public int getFieldNumber() {
    return 1;
  }

  @Override
  public void writeValue(TaggedDataWriter encoder, World world,
      SetupSource value) {
    // Tag 1 is a Holder and tag 2 an Entry; any other subtype cannot be written.
    if (value instanceof SetupSource.Holder) {
      encoder.writeInt(1);
      SetupSource.Holder.SERIALIZER.writeOptionalField(encoder, world, (SetupSource.Holder) value);
    } else if (value instanceof SetupSource.Entry) {
      encoder.writeInt(2);
      SetupSource.Entry.SERIALIZER.writeOptionalField(encoder, world, (SetupSource.Entry) value);
    } else {
      throw new RuntimeWrapperException("Write not implemented for: " + value);
    }
    Count.SERIALIZER.writeValue(encoder, SetupSource.getId(value));
    encoder.writeLong(SetupSource.getTimestamp(value));
    Order.serializer.writeOptionalField(encoder, world, SetupSource.getOrder(value));
    encoder.writeFlag(SetupSource.isEnabled(value));
  }

  @Override
  public SetupSource readValue(ControlAwareReader decoder,
      World world, int controller) {
    SetupSource value;
    int type = decoder.readInt();
    // An unknown tag means the rest of the record cannot be parsed, so reading fails at once.
    switch (type) {
    case 1:
      value = SetupSource.Holder.SERIALIZER.readOptionalField(decoder, world);
      break;
    case 2:
      value = SetupSource.Entry.SERIALIZER.readOptionalField(decoder, world);
      break;
    default:
      throw new RuntimeWrapperException("Class not implemented: " + type);
    }
    // In both methods the shared fields follow the subtype payload, and they must stay in this
    // order.
    SetupSource.setId(value, Count.SERIALIZER.readValue(decoder));
    SetupSource.setTimestamp(value, decoder.readLong());
    SetupSource.setOrder(value, Order.serializer.readOptionalField(decoder, world));
    SetupSource.setEnabled(value, decoder.readFlag());
    return value;
  }
}
