/*
 * A reference record identified by a Cell that pairs a snapshot value with a User, plus an
 * optional Stamp. RefCodec writes the cell through CellCodec and then the stamp's Uid, or null
 * when there is no stamp. Reading rebuilds a Stamp from that Uid, or leaves the stamp null. The
 * value serializer passed to RefCodec reaches CellCodec, which writes the value and then the user.
 */
package feed.news.snapshot;

import app.account.status.User;
import app.id.Box;
import app.id.Identifiable;
import app.id.Stamp;
import app.id.Pair;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;
import app.number.ref.PairHolder;

public final class SnapshotRef<W extends Box.ComparableBox> implements Identifiable<SnapshotRef.Cell<W>> {
  public final Cell<W> cell;
  public Stamp stamp;

  public SnapshotRef(Cell<W> cell) {
    this.cell = cell;
  }

  public static <W extends Box.ComparableBox> Cell<W> cellOf(SnapshotRef<W> ref) {
    return ref.cell;
  }

  public static Stamp stampOf(SnapshotRef<?> ref) {
    return ref.stamp;
  }

  public Stamp getStamp() {
    return stamp;
  }

  public static Stamp setStamp(SnapshotRef<?> ref, Stamp stamp) {
    ref.stamp = stamp;
    return stamp;
  }

  @Override
  public Cell<W> id() {
    return cell;
  }

  /**
   * Unlike SnapshotList.Cell, the first element here is the raw value W, not a SnapshotItem, so no
   * uid is part of this key.
   */
  public static final class Cell<W extends Box.ComparableBox> extends PairHolder<W, User> {
    public Cell(W snapshot, User user) {
      super(new Pair.ComparablePair(snapshot, user));
    }

    public static final class CellCodec<W extends Box.ComparableBox> extends AbstractSerializer<Cell<W>> {
      public Serializer<W> valueCodec;

      public CellCodec(Serializer<W> valueCodec) {
        this.valueCodec = valueCodec;
      }

      @Override
      public void writeObject(TaggedDataWriter out, Cell<W> object) {
        valueCodec.writeValue(out, (W) ((Pair.ComparablePair) object.getValue()).getFirst());
        User.serializer.writeValue(out, (User) ((Pair.ComparablePair) object.getValue()).getSecond());
      }

      @Override
      public Cell<W> readObject(ControlAwareReader in, int version) {
        W snapshot = valueCodec.readValue(in);
        User user = User.serializer.readValue(in);
        return new Cell<W>(snapshot, user);
      }

      public int getVersion() {
        return 1;
      }
    }
  }

  public static final class RefCodec<W extends Box.ComparableBox>
      extends AbstractSerializer<SnapshotRef<W>> {
    public Cell.CellCodec<W> cellCodec;

    public RefCodec(Serializer<W> valueCodec) {
      cellCodec = new Cell.CellCodec<W>(valueCodec);
    }

    @Override
    public void writeObject(TaggedDataWriter out, SnapshotRef<W> object) {
      cellCodec.writeValue(out, cellOf(object));
      // Only the stamp's Uid is stored, so the stamp read back is a new Stamp built from that Uid,
      // not the object that was written.
      Uid uid = stampOf(object) != null ? stampOf(object).getValue() : null;
      Uid.CODEC.writeValue(out, uid);
    }

    @Override
    public SnapshotRef<W> readObject(ControlAwareReader in, int version) {
      Cell<W> cell = cellCodec.readValue(in);
      SnapshotRef<W> ref = new SnapshotRef<W>(cell);
      Uid uid = Uid.CODEC.readValue(in);
      // Example: a ref written with no stamp stores a null Uid, and reading it back yields a ref
      // whose stamp is null again.
      Stamp stamp = uid != null ? new Stamp(uid) : null;
      setStamp(ref, stamp);
      return ref;
    }

    public int getVersion() {
      return 1;
    }
  }
}
