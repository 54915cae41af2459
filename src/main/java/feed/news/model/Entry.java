/*
 * Query parameters for the entry table: the fields inherited from RemoteQuery.Params plus a kind,
 * a pinned flag, two tokens and two dates. The static getters and setters give EntryCodec field
 * access, and each setter returns the value it stored.
 */
package feed.news.model;

import app.cache.loader.callback.RemoteQuery;
import app.clock.sync.DateFormatter;
import app.data.codec.Token;
import app.loader2.AbstractSerializer;
import app.loader2.FieldSerializer;

public final class Entry extends RemoteQuery.Params {
  public Kind kind;
  public boolean isPinned;
  public Token firstToken;
  public Token secondToken;
  public DateFormatter firstDate;
  public DateFormatter secondDate;
  /**
   * Shared codec, which EntryTableImpl hands out as its query codec.
   */
  public static final AbstractSerializer<Entry> CODEC = new EntryCodec();

  // Serializer for the fields inherited from the base query.
  public static FieldSerializer codec() {
    return RemoteQuery.Params.SERIALIZER;
  }

  /**
   * Returns the same serializer as codec(), so the inherited fields are written and read in one
   * format.
   */
  public static FieldSerializer readCodec() {
    return RemoteQuery.Params.SERIALIZER;
  }

  public static Kind getKind(Entry entry) {
    return entry.kind;
  }

  public static boolean isPinned(Entry entry) {
    return entry.isPinned;
  }

  public static Token getFirstToken(Entry entry) {
    return entry.firstToken;
  }

  public static Token getSecondToken(Entry entry) {
    return entry.secondToken;
  }

  public static DateFormatter getFirstDate(Entry entry) {
    return entry.firstDate;
  }

  public static DateFormatter getSecondDate(Entry entry) {
    return entry.secondDate;
  }

  public static Kind setKind(Entry entry, Kind kind) {
    entry.kind = kind;
    return kind;
  }

  public static boolean setPinned(Entry entry, boolean pinned) {
    entry.isPinned = pinned;
    return pinned;
  }

  public static Token setFirstToken(Entry entry, Token token) {
    entry.firstToken = token;
    return token;
  }

  public static Token setSecondToken(Entry entry, Token token) {
    entry.secondToken = token;
    return token;
  }

  public static DateFormatter setFirstDate(Entry entry, DateFormatter date) {
    entry.firstDate = date;
    return date;
  }

  public static DateFormatter setSecondDate(Entry entry, DateFormatter date) {
    entry.secondDate = date;
    return date;
  }

  public enum Kind {
    /**
     * Order matters because KindCodec stores the ordinal: NEWS is 0, TIME is 1 and VOTE is 2, so
     * reordering or inserting constants changes what stored bytes decode to.
     */
    NEWS, TIME, VOTE;

    public static final AbstractSerializer<Kind> CODEC = new KindCodec();
    /**
     * Filled once in the static block, because values() builds a new array on each call; KindCodec
     * indexes into it by ordinal.
     */
    public static final Kind[] KINDS;

    Kind() { }

    public static final Kind[] getValues() {
      return KINDS;
    }

    static {
      KINDS = values();
    }
  }
}
