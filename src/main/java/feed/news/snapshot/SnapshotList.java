/*
 * A list record identified by a Cell that pairs a SnapshotItem with a User, plus a dirty flag.
 * ListCodec writes the cell through CellCodec and then the flag, CellCodec writes the item through
 * SnapshotItem.Codec and then the user, and each codec reads back in its own write order. The
 * value serializer given to ListCodec is passed down to the item codec, so one serializer sets the
 * value's format at every level.
 */
package feed.news.snapshot;

import app.account.status.User;
import app.id.Box;
import app.id.Identifiable;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;
import app.number.ref.PairHolder;

public final class SnapshotList<W extends Box.ComparableBox> implements Identifiable<SnapshotList.Cell<W>> {
  /**
   * Final and returned by id(), so the cell is the list's identity.
   */
  public final Cell<W> cell;
  /**
   * False on a newly built list; ListCodec stores and restores it.
   */
  public boolean dirty;

  public SnapshotList(Cell<W> cell) {
    this.cell = cell;
  }

  public static <W extends Box.ComparableBox> Cell<W> getCell(SnapshotList<W> list) {
    return list.cell;
  }

  public static boolean isDirty(SnapshotList<?> list) {
    return list.dirty;
  }

  public static boolean setDirty(SnapshotList<?> list, boolean dirty) {
    list.dirty = dirty;
    return dirty;
  }

  @Override
  public Cell<W> id() {
    return cell;
  }

  public static final class Cell<W extends Box.ComparableBox>
      extends PairHolder<SnapshotItem<W>, User> {
    public Cell(SnapshotItem<W> snapshotItem, User user) {
      super(new Pair.ComparablePair(snapshotItem, user));
    }

    public static final class CellCodec<W extends Box.ComparableBox>
        extends AbstractSerializer<Cell<W>> {
      public SnapshotItem.Codec<W> itemCodec;

      public CellCodec(Serializer<W> valueCodec) {
        itemCodec = new SnapshotItem.Codec<W>(valueCodec);
      }

      @Override
      public void writeObject(TaggedDataWriter out, Cell<W> object) {
        // The casts depend on the Cell constructor always wrapping the item and user in a
        // Pair.ComparablePair.
        itemCodec.writeValue(out, (SnapshotItem<W>) ((Pair.ComparablePair) object.getValue()).getFirst());
        User.serializer.writeValue(out, (User) ((Pair.ComparablePair) object.getValue()).getSecond());
      }

      @Override
      public Cell<W> readObject(ControlAwareReader in, int version) {
        SnapshotItem<W> snapshotItem = itemCodec.readValue(in);
        User user = User.serializer.readValue(in);
        return new Cell<W>(snapshotItem, user);
      }

      public int getVersion() {
        return 1;
      }
    }
  }

  public static final class ListCodec<W extends Box.ComparableBox>
      extends AbstractSerializer<SnapshotList<W>> {
    public Cell.CellCodec<W> cellCodec;

    public ListCodec(Serializer<W> valueCodec) {
      cellCodec = new Cell.CellCodec<W>(valueCodec);
    }

    @Override
    public void writeObject(TaggedDataWriter out, SnapshotList<W> object) {
      cellCodec.writeValue(out, getCell(object));
      out.writeBoolean(isDirty(object));
    }

    @Override
    public SnapshotList<W> readObject(ControlAwareReader in, int version) {
      // The cell comes before the flag because writeObject writes it first.
      Cell<W> cell = cellCodec.readValue(in);
      SnapshotList<W> list = new SnapshotList<W>(cell);
      setDirty(list, in.readBoolean());
      return list;
    }

    public int getVersion() {
      return 1;
    }
  }
}
