package app.brush.shape;

import app.account.status.User;
import app.bundle.download.PackId;
import app.cache.StringMap;
import app.clock.sync.DateFormatter;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.game.map.GameBalance;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Binary codec for map generator parameters.
 * 
 * <p>
 * Version 2 adds the source and target level values. Four empty count sections
 * are still written; on read, their entries are read and discarded.
 */
public final class BrushCodec extends AbstractSerializer<MapGenerator>
{
  public BrushCodec()
  {}

  /** Current binary wire version for map generator parameters. */
  final static int VERSION = 2;

  /** Largest capacity reserved up front for a counted section. */
  private static final int INITIAL_CAPACITY_LIMIT = 1024;

  /**
   * Rejects a negative count read from the stream; zero passes and yields an empty section.
   */
  private static int checkCount (int n)
  {
    if (n < 0)
      throw new IllegalArgumentException("negative count: " + n);
    return n;
  }

  /**
   * Reads n ints while reserving at most 1024 slots up front, so a huge declared count does not
   * allocate before data arrives.
   */
  private static int[] readIntArray (ControlAwareReader in, int n)
  {
    int[] a = new int[Math.min(n, INITIAL_CAPACITY_LIMIT)];
    for (int i = 0; i < n; i++)
    {
      if (i == a.length)
        a = Arrays.copyOf(a, (int) Math.min(n, 2L * a.length));
      a[i] = in.readInt();
    }
    return a;
  }

  /**
   * Returns the binary wire version emitted by this codec.
   */
  public int getVersion ()
  {
    return VERSION;
  }

  /**
   * Writes one map generator in the binary wire format.
   */
  public void writeObject (TaggedDataWriter out, MapGenerator o)
  {
    /* properties and attributes */
    PackId.SERIALIZER.writeValue(out, MapGenerator.getScenario(o));
    // Field order here must match readObject exactly; the stream has no field tags to realign on.
    SemanticVersion.SEMANTIC_SERIALIZER.writeValue(out, MapGenerator.getRules(o));
    // The reader compares this number with 2 to decide whether the two level values follow.
    out.writeAltCompactInt(VERSION);
    DateFormatter.SERIALIZER.writeValue(out, o.sourceMap);
    DateFormatter.SERIALIZER.writeValue(out, o.targetMap);

    // This inner marker is written but readObject never reads it back.
    out.writeAltCompactInt(1); // version
    out.writeString(o.getName());
    Level.SERIALIZER.writeValue(out, MapGenerator.getArea(o));
    out.writeString(o.getDescription());
    User.serializer.writeValue(out, o.getOwner());
    out.writeString(MapGenerator.getTitle(o));
    out.writeString(MapGenerator.getLabelKey(o));
    Picture.FACTORY.writeValue(out, o.getIcon());
    out.writeString(o.getSubtitle());
    CalendarDate.serializer.writeValue(out, MapGenerator.getRandom(o));
    out.writeInt(MapGenerator.getDensity(o));
    // The array length precedes its elements; readObject passes it through checkCount before
    // reading.
    out.writeInt(MapGenerator.getAmounts(o).length);
    for (int i = 0; i < MapGenerator.getAmounts(o).length; i++)
      out.writeInt(MapGenerator.getAmounts(o)[i]);
    out.writeInt(o.getUnitSize());
    out.writeInt(MapGenerator.getUnitLimit(o));
    out.writeBoolean(MapGenerator.isVisible(o));
    out.writeBoolean(MapGenerator.isFair(o));

    /* empty section */
    out.writeInt(0);

    /* empty section */
    out.writeInt(0);

    /* empty section */
    out.writeInt(0);

    /* empty section */
    out.writeInt(0);

    /* inline tile registry */
    GameBalance.SERIALIZER.writeValue(out, MapGenerator.getTileRegistry(o));

    /* label expressions */
    out.writeInt(MapGenerator.getNameGroups(o).size());
    // Each group is written as key, list size, then that many strings, matching the nested loop in
    // readObject.
    for (int i = 0; i < MapGenerator.getNameGroups(o).size(); i++)
    {
      Integer key = (Integer) MapGenerator.getNameGroups(o).keyAt(i);
      out.writeInt(key);
      List list = (List) MapGenerator.getNameGroups(o).get(key);
      out.writeInt(list.size());
      for (int j = 0; j < list.size(); j++)
        out.writeString((String) list.get(j));
    }

  }

  /**
   * Reads one map generator from the binary wire format.
   */
  public MapGenerator readObject (ControlAwareReader in, int version)
  {
    int i, j;
    MapGenerator o = new MapGenerator();

    /* properties and attributes */
    MapGenerator.setScenario(o, PackId.SERIALIZER.readValue(in));
    MapGenerator.setRules(o, SemanticVersion.SEMANTIC_SERIALIZER.readValue(in));
    // Streams below version 2 carry no level values, so both stay null.
    if (version >= 2)
    {
      o.sourceMap = DateFormatter.SERIALIZER.readValue(in);
      o.targetMap = DateFormatter.SERIALIZER.readValue(in);
    }
    else
    {
      o.sourceMap = null;
      o.targetMap = null;
    }

    // Reading starts with the name right after the levels, although writeObject emits two version
    // numbers before and after the levels that are not read here.
    MapGenerator.setName(o, in.readString());
    MapGenerator.setArea(o, Level.SERIALIZER.readValue(in));
    MapGenerator.setDescription(o, in.readString());
    MapGenerator.setOwner(o, User.serializer.readValue(in));
    MapGenerator.setTitle(o, in.readString());
    MapGenerator.setLabelKey(o, in.readString());
    MapGenerator.setIcon(o, Picture.FACTORY.readValue(in));
    MapGenerator.setSubtitle(o, in.readString());
    MapGenerator.setRandom(o, CalendarDate.serializer.readValue(in));
    MapGenerator.setDensity(o, in.readInt());
    // Length is checked before allocation so a negative value fails fast.
    MapGenerator.setAmounts(o, readIntArray(in, checkCount(in.readInt())));
    MapGenerator.setUnitSize(o, in.readInt());
    MapGenerator.setUnitLimit(o, in.readInt());
    MapGenerator.setVisible(o, in.readBoolean());
    MapGenerator.setFair(o, in.readBoolean());

    /* skipped section: entries are read and discarded */
    j = in.readInt();
    for (i = 0; i < j; i++)
      in.readInt();

    /* skipped section: entries are read and discarded */
    j = in.readInt();
    for (i = 0; i < j; i++)
      in.readInt();

    /* skipped section: entries are read and discarded */
    j = in.readInt();
    for (i = 0; i < j; i++)
      in.readInt();

    /* skipped section: entries are read and discarded */
    j = in.readInt();
    for (i = 0; i < j; i++)
      in.readInt();

    /* inline tile registry */
    MapGenerator.setTileRegistry(o, GameBalance.SERIALIZER.readValue(in));

    /* label expressions */
    j = checkCount(in.readInt());
    // Initial capacity is capped at 1024 so a large declared count cannot force a large
    // allocation.
    MapGenerator.setNameGroups(o, new StringMap(Math.min(j, INITIAL_CAPACITY_LIMIT)));
    for (i = 0; i < j; i++)
    {
      Integer key = in.readInt();
      // Each list's size is checked separately; an empty list is stored as an empty ArrayList.
      int c = checkCount(in.readInt());
      List list = new ArrayList(Math.min(c, INITIAL_CAPACITY_LIMIT));
      for (int k = 0; k < c; k++)
        list.add(in.readString());
      MapGenerator.getNameGroups(o).put(key, list);
    }

    return o;
  }

}
