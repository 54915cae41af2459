package app.diplomacy;

import app.cache.ListCache;
import app.game.save.World;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;

/**
 * An occupation claim of an owner actor: the actors it targets and the ones it comes from, with the
 * kind of action, when it was made and its order among the owner's claims.
 */
public final class Occupant {

  public static final NullableCodec<Occupant, World> SERIALIZER = new OfferSerializer();

  public Unit owner;
  public long sequence;
  public Mask actionType;
  public long timestamp;
  public boolean flag;
  public ListCache<Unit> targets;
  public ListCache<Unit> sources;

  /**
   * The occupant of a new board, and of boards saved before the occupant was stored: no owner and
   * no targets or sources yet.
   */
  public static Occupant createDefault() {
    Occupant o = new Occupant();
    o.targets = new ListCache<Unit>(16);
    o.sources = new ListCache<Unit>(16);
    return o;
  }

  public static Unit getOwner(Occupant o) {
    return o.owner;
  }

  public static void setOwner(Occupant o, Unit value) {
    o.owner = value;
  }

  public static long getSequence(Occupant o) {
    return o.sequence;
  }

  public static void setSequence(Occupant o, long value) {
    o.sequence = value;
  }

  public static Mask getActionType(Occupant o) {
    return o.actionType;
  }

  public static void setActionType(Occupant o, Mask value) {
    o.actionType = value;
  }

  public static long getTimestamp(Occupant o) {
    return o.timestamp;
  }

  public static void setTimestamp(Occupant o, long value) {
    o.timestamp = value;
  }

  public static boolean getFlag(Occupant o) {
    return o.flag;
  }

  public static void setFlag(Occupant o, boolean value) {
    o.flag = value;
  }

  public static ListCache<Unit> getTargets(Occupant o) {
    return o.targets;
  }

  public static void setTargets(Occupant o, ListCache<Unit> value) {
    o.targets = value;
  }

  public static ListCache<Unit> getSources(Occupant o) {
    return o.sources;
  }

  public static void setSources(Occupant o, ListCache<Unit> value) {
    o.sources = value;
  }

  /**
   * The owner of the claim is the ruler the board has named; Goal ends the game on it.
   */
  public boolean hasWinner(World world) {
    return owner != null;
  }

  public Unit getWinner() {
    return owner;
  }

  public Unit getOwner() {
    return owner;
  }

  /**
   * The kind of measure a claim puts up; MutableWorld, MaskOp and AssignStructureOrder pass it on.
   */
  public enum Mask {
    ;

    public static final AbstractSerializer<Mask> SERIALIZER = new ActionTypeSerializer();

    public static final Mask[] ALL = values();

    public static Mask[] all() {
      return ALL;
    }
  }
}
