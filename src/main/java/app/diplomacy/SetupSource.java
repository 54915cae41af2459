package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;

/**
 * An item of an actor's turn queue: a holder, kept once per {@link HolderRef}, or an entry with an
 * action to take. Each has an id, the time it was queued, its order and a repeating flag.
 */
public abstract class SetupSource {

  public static final NullableCodec<SetupSource, World> serializer = new EventSerializer();

  public Count id;
  public long timestamp;
  public Order order;
  public boolean enabled;

  public static Count getId(SetupSource s) {
    return s.id;
  }

  public static void setId(SetupSource s, Count value) {
    s.id = value;
  }

  public static long getTimestamp(SetupSource s) {
    return s.timestamp;
  }

  public static void setTimestamp(SetupSource s, long value) {
    s.timestamp = value;
  }

  public static Order getOrder(SetupSource s) {
    return s.order;
  }

  public static void setOrder(SetupSource s, Order value) {
    s.order = value;
  }

  public static boolean isEnabled(SetupSource s) {
    return s.enabled;
  }

  public static void setEnabled(SetupSource s, boolean value) {
    s.enabled = value;
  }

  public Count getId() {
    return id;
  }

  /**
   * A repeating item stays queued after it has been done.
   */
  public boolean isRepeating() {
    return enabled;
  }

  public void setRepeating(boolean repeating) {
    this.enabled = repeating;
  }

  /**
   * Only the actor whose queue holds this item may answer it (JaMessage.create).
   */
  public boolean check(World world, Unit commander) {
    return commander.getAbilities().find(id) == this;
  }

  /**
   * BulletinView's icon text; no item carries one.
   */
  public String getIconText(World world) {
    return null;
  }

  /**
   * BulletinView's title: the name of what the item stands for (a holder's ref, an entry's
   * action); no translated titles exist for them.
   */
  public String getTitle(World world) {
    return this instanceof Holder ? String.valueOf(((Holder) this).ref)
        : this instanceof Entry ? String.valueOf(((Entry) this).actionType) : null;
  }

  /**
   * The effect of answering this item (JaMessage); a holder only stands for a state, so answering
   * it changes nothing.
   */
  public void apply(World world, Unit actor, boolean accepted) {
  }

  public static <S extends SetupSource> S init(S source, Count id, long timestamp, Order order) {
    source.id = id;
    source.timestamp = timestamp;
    source.order = order;
    return source;
  }

  /**
   * What a holder stands for; an actor's queue keeps at most one holder of each.
   */
  public enum HolderRef {
    LOW_ON_FOOD, UNHAPPY_RESIDENTS, NO_RESEARCH, TAX_SEASON, GRAND_RULER_VOTING, GRAND_RULER, TAX_INCOME;

    public static final AbstractSerializer<HolderRef> SERIALIZER = new KindAdapter();

    public static final AbstractSerializer<HolderRef> codec = SERIALIZER;
  }

  /**
   * An item whose action is set up later; TurnState sets up those without a target at the turn
   * change. Nothing in the tree makes one yet, and the queue's codec has no slot for it.
   */
  public abstract static class Deferred extends SetupSource {

    public abstract Unit getTarget();

    public abstract void setup(World world, Unit actor, boolean flag);
  }

  public static final class Holder extends SetupSource {

    public static final NullableCodec<Holder, World> SERIALIZER = new PartAdapter();

    public HolderRef ref;

    public static HolderRef getRef(Holder h) {
      return h.ref;
    }

    public static void setRef(Holder h, HolderRef value) {
      h.ref = value;
    }

    public HolderRef getRef() {
      return ref;
    }

    public static Holder create(Count id, long timestamp, HolderRef ref, Order order) {
      Holder holder = init(new Holder(), id, timestamp, order);
      holder.ref = ref;
      return holder;
    }
  }

  public static final class Entry extends SetupSource {

    public static final NullableCodec<Entry, World> SERIALIZER = new ActionSerializer();

    public ActionType actionType;
    public Timing answer;

    public static ActionType getActionType(Entry e) {
      return e.actionType;
    }

    public static void setActionType(Entry e, ActionType value) {
      e.actionType = value;
    }

    public static Timing getTiming(Entry e) {
      return e.answer;
    }

    public static void setTiming(Entry e, Timing value) {
      e.answer = value;
    }

    public ActionType getAction() {
      return actionType;
    }

    public Timing getAnswer() {
      return answer;
    }

    public void setAnswer(Timing answer) {
      this.answer = answer;
    }

    /**
     * BulletinView enables Accept only for the member who may answer the entry (see check).
     */
    public boolean canAccept(World world, Unit member) {
      return check(world, member);
    }

    /**
     * Accepting an offer takes what BulletinView shows: the actor pays the requested card amount
     * (target, amount), receives the gift (source, count) and gains the offered invention. The
     * happiness and experience percentages and the troops have no member to apply them to here.
     */
    @Override
    public void apply(World world, Unit actor, boolean accepted) {
      if (!accepted || order == null) {
        return;
      }
      if (order.getTarget() != null && order.getAmount() != 0) {
        actor.setTerrainCostValue(order.getTarget(), actor.getCardCount(order.getTarget()) - order.getAmount());
      }
      if (order.getSource() != null && order.getCount() != 0) {
        actor.setTerrainCostValue(order.getSource(), actor.getCardCount(order.getSource()) + order.getCount());
      }
      if (order.getInvention() != null) {
        actor.enqueueTask(order.getInvention());
      }
    }

    public static Entry create(Count id, long timestamp, ActionType actionType, Order order) {
      Entry entry = init(new Entry(), id, timestamp, order);
      entry.actionType = actionType;
      // A new entry asks; TurnQueue.answer replaces this with the actor's answer.
      entry.answer = Timing.INQUIRY;
      return entry;
    }

    public enum ActionType {
      ACQUIRE_RESEARCH, INCREASE_HAPPINESS, INCREASE_EXPERIENCE, TRADE_ITEM_CALL, TRADE_ITEM_SELL, ACQUIRE_TROOPS;

      public static final AbstractSerializer<ActionType> SERIALIZER = new EntryActionAdapter();
    }

    /**
     * Where an entry stands: still asking, or answered to be done now (accepted) or not.
     */
    public enum Timing {
      INQUIRY, ANSWER_ACCEPTED, ANSWER_REJECTED;

      public static final Timing[] ALL = values();

      public static Timing[] all() {
        return ALL;
      }
    }
  }
}
