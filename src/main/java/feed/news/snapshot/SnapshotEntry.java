/*
 * A snapshot entry record identified by its SnapshotItem, carrying a user, title, stamp, start and
 * end times and a pinned flag, plus its serializer. The static getters and setters give the Codec
 * field access and return the value they stored, while the instance setters cover pinned, title
 * and stamp. The codec is at version 2: readObject reads pinned and stamp from the stream only
 * when the stored version is at least 2, and otherwise derives them from the item.
 */
package feed.news.snapshot;

import app.account.status.User;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.id.Box;
import app.id.Identifiable;
import app.id.Stamp;
import app.id.Uid;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

public final class SnapshotEntry<W extends Box.ComparableBox> implements Identifiable<SnapshotItem<W>>, Role.Marker {
  /**
   * Final and returned by id(), so the item is the entry's identity and cannot change after
   * construction.
   */
  public final SnapshotItem<W> item;
  public User user;
  public String title;
  public Stamp stamp;
  public long startTime;
  public long endTime;
  public boolean pinned;

  public SnapshotEntry(SnapshotItem<W> item) {
    this.item = item;
  }

  public static <W extends Box.ComparableBox> SnapshotItem<W> itemOf(SnapshotEntry<W> entry) {
    return entry.item;
  }

  public static User userOf(SnapshotEntry<?> entry) {
    return entry.user;
  }

  public static String titleOf(SnapshotEntry<?> entry) {
    return entry.title;
  }

  public static Stamp stampOf(SnapshotEntry<?> entry) {
    return entry.stamp;
  }

  public static long startOf(SnapshotEntry<?> entry) {
    return entry.startTime;
  }

  public static long endOf(SnapshotEntry<?> entry) {
    return entry.endTime;
  }

  public static boolean isPinnedOf(SnapshotEntry<?> entry) {
    return entry.pinned;
  }

  public Stamp getStamp() {
    return stamp;
  }

  public SnapshotItem<W> getItem() {
    return item;
  }

  public String getTitle() {
    return title;
  }

  public User getUser() {
    return user;
  }

  public boolean isPinned() {
    return pinned;
  }

  @Override
  public String toString() {
    // Shows the title, which stays null until one is set.
    return title;
  }

  public static User setUser(SnapshotEntry<?> entry, User user) {
    entry.user = user;
    return user;
  }

  public static long setEndTime(SnapshotEntry<?> entry, long endTime) {
    entry.endTime = endTime;
    return endTime;
  }

  @Override
  public SnapshotItem<W> id() {
    return item;
  }

  public static String setTitle(SnapshotEntry<?> entry, String title) {
    entry.title = title;
    return title;
  }

  public static Stamp setStamp(SnapshotEntry<?> entry, Stamp stamp) {
    entry.stamp = stamp;
    return stamp;
  }

  public static long setStartTime(SnapshotEntry<?> entry, long startTime) {
    entry.startTime = startTime;
    return startTime;
  }

  public static boolean setPinned(SnapshotEntry<?> entry, boolean pinned) {
    entry.pinned = pinned;
    return pinned;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setStamp(Stamp stamp) {
    this.stamp = stamp;
  }

  public static final class Codec<W extends Box.ComparableBox>
      extends AbstractSerializer<SnapshotEntry<W>> {
    public SnapshotItem.Codec<W> itemCodec;

    public Codec(Serializer<W> valueCodec) {
      itemCodec = new SnapshotItem.Codec<W>(valueCodec);
    }

    @Override
    public void writeObject(TaggedDataWriter out, SnapshotEntry<W> object) {
      itemCodec.writeValue(out, itemOf(object));
      User.serializer.writeValue(out, userOf(object));
      out.writeString(titleOf(object));
      // Needs a non-null stamp, because the date written here is computed from the stamp's value.
      DateFormatter.CODEC.writeValue(out, stampOf(object).getValue().toDate());
      out.writeLong(startOf(object));
      out.writeLong(endOf(object));
      out.writeAltCompactInt(2);
      out.writeBoolean(isPinnedOf(object));
      Stamp.codec.writeValue(out, stampOf(object));
    }

    @Override
    public SnapshotEntry<W> readObject(ControlAwareReader in, int version) {
      // Fields are read in the order writeObject writes them, starting with the item, which the
      // constructor needs.
      SnapshotEntry<W> entry = new SnapshotEntry<W>(itemCodec.readValue(in));
      setUser(entry, User.serializer.readValue(in));
      setTitle(entry, in.readString());
      // The stored date is derived from the stamp and is not kept.
      DateFormatter.CODEC.readValue(in);
      setStartTime(entry, in.readLong());
      setEndTime(entry, in.readLong());
      // Example: data stored at version 1 takes the else branch and gets pinned false and a stamp
      // built from the item's uid, while version 2 data reads both from the stream.
      if (version >= 2) {
        setPinned(entry, in.readBoolean());
        setStamp(entry, Stamp.codec.readValue(in));
      } else {
        // Older data has no pinned flag or stamp; the stamp comes from the item's uid.
        setPinned(entry, false);
        setStamp(entry, new Stamp(itemOf(entry).getUid()));
      }
      return entry;
    }

    public int getVersion() {
      // The branch in readObject compares the stored version against 2, matching this value.
      return 2;
    }
  }
}
