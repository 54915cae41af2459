/*
 * A pair of a comparable value and a Uid, held as a Pair.ComparablePair, with a codec that writes
 * the value through a supplied serializer and then the uid. getUid and the codec unwrap the pair
 * by casting, which depends on the constructor always building that pair type.
 */
package feed.news.snapshot;

import app.id.Box;
import app.id.Pair;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;
import app.number.ref.PairHolder;

public final class SnapshotItem<W extends Box.ComparableBox> extends PairHolder<W, Uid> {
  public SnapshotItem(W value, Uid uid) {
    super(new Pair.ComparablePair(value, uid));
  }

  public Uid getUid() {
    // The holder always wraps a Pair.ComparablePair whose second element is the uid.
    return (Uid) ((Pair.ComparablePair) super.getValue()).getSecond();
  }

  public static final class Codec<W extends Box.ComparableBox> extends AbstractSerializer<SnapshotItem<W>> {
    /**
     * Supplied by the caller, so the value's wire format is whatever that serializer defines.
     */
    public Serializer<W> valueCodec;

    public Codec(Serializer<W> valueCodec) {
      this.valueCodec = valueCodec;
    }

    @Override
    public void writeObject(TaggedDataWriter out, SnapshotItem<W> object) {
      valueCodec.writeValue(out,
          (W) ((Pair.ComparablePair) object.getValue()).getFirst());
      Uid.CODEC.writeValue(out,
          (Uid) ((Pair.ComparablePair) object.getValue()).getSecond());
    }

    @Override
    public SnapshotItem<W> readObject(ControlAwareReader in, int version) {
      // Value before uid, matching the order writeObject uses.
      W value = valueCodec.readValue(in);
      Uid uid = Uid.CODEC.readValue(in);
      return new SnapshotItem<W>(value, uid);
    }

    public int getVersion() {
      return 1;
    }
  }
}
