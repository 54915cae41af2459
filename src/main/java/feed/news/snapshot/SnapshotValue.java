/*
 * A value record identified by the wrapped value itself, with a date attached. Its codec writes
 * the value through a caller-supplied serializer and then the date, and reads them back in that
 * order.
 */
package feed.news.snapshot;

import app.clock.sync.DateFormatter;
import app.id.Box;
import app.id.Identifiable;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

public final class SnapshotValue<W extends Box.ComparableBox> implements Identifiable<W> {
  public DateFormatter date;
  /**
   * Final and returned by id(), so the value, not the date, identifies the record.
   */
  public final W value;

  public SnapshotValue(W value) {
    this.value = value;
  }

  public static <W extends Box.ComparableBox> W valueOf(SnapshotValue<W> entry) {
    return entry.value;
  }

  public static DateFormatter dateOf(SnapshotValue<?> entry) {
    return entry.date;
  }

  @Override
  public W id() {
    return value;
  }

  public static DateFormatter setDate(SnapshotValue<?> entry, DateFormatter date) {
    entry.date = date;
    return date;
  }

  public static final class Codec<W extends Box.ComparableBox>
      extends AbstractSerializer<SnapshotValue<W>> {
    public Serializer<W> valueCodec;

    public Codec(Serializer<W> valueCodec) {
      this.valueCodec = valueCodec;
    }

    @Override
    public void writeObject(TaggedDataWriter out, SnapshotValue<W> object) {
      valueCodec.writeValue(out, valueOf(object));
      DateFormatter.CODEC.writeValue(out, dateOf(object));
    }

    @Override
    public SnapshotValue<W> readObject(ControlAwareReader in, int version) {
      W value = valueCodec.readValue(in);
      // The value is read first because the constructor needs it; the date is set on the new
      // record afterward.
      SnapshotValue<W> entry = new SnapshotValue<W>(value);
      setDate(entry, DateFormatter.CODEC.readValue(in));
      return entry;
    }

    public int getVersion() {
      return 1;
    }
  }
}
