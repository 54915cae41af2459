package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;

/**
 * A diplomatic record between two actors: a proposal (a text message) or an agreement (a request
 * and its answer). Each side keeps its own copy: source is the copy's id and target the id of the
 * other side's copy; actor is the sender and subject the receiver; timestamp is the tick it was
 * sent at.
 */
public abstract class DiplomacyEvents {

  public static final NullableCodec<DiplomacyEvents, World> SERIALIZER = new ActionCodec();

  public Count source;
  public Count target;
  public long timestamp;
  public Unit actor;
  public Unit subject;
  public boolean resolved;

  public static Count getSource(DiplomacyEvents e) {
    return e.source;
  }

  public static void setSource(DiplomacyEvents e, Count value) {
    e.source = value;
  }

  public static Count getTarget(DiplomacyEvents e) {
    return e.target;
  }

  public static void setTarget(DiplomacyEvents e, Count value) {
    e.target = value;
  }

  public static long getTimestamp(DiplomacyEvents e) {
    return e.timestamp;
  }

  public static void setTimestamp(DiplomacyEvents e, long value) {
    e.timestamp = value;
  }

  public static Unit getActor(DiplomacyEvents e) {
    return e.actor;
  }

  public static void setActor(DiplomacyEvents e, Unit value) {
    e.actor = value;
  }

  public static Unit getSubject(DiplomacyEvents e) {
    return e.subject;
  }

  public static void setSubject(DiplomacyEvents e, Unit value) {
    e.subject = value;
  }

  public static boolean isResolved(DiplomacyEvents e) {
    return e.resolved;
  }

  public static void setResolved(DiplomacyEvents e, boolean value) {
    e.resolved = value;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public long getTick() {
    return timestamp;
  }

  public Count getId() {
    return source;
  }

  // The record's id, under the names its callers use
  public Count getLocation() {
    return source;
  }

  public Count getPositionValue() {
    return source;
  }

  public Count getCounterpartId() {
    return target;
  }

  public Unit getSender() {
    return actor;
  }

  public Unit getTarget() {
    return subject;
  }

  public Unit getRecipient() {
    return getTarget();
  }

  public boolean isAnswered() {
    return resolved;
  }

  /**
   * The message text TradePanel shows; only a proposal carries one.
   */
  public String getText() {
    return null;
  }

  public void setAnswered(boolean answered) {
    this.resolved = answered;
  }

  /**
   * Fills the fields both kinds of record share.
   */
  public static <E extends DiplomacyEvents> E init(E event, Count id, Count counterpartId, long tick, Unit sender,
      Unit target) {
    event.source = id;
    event.target = counterpartId;
    event.timestamp = tick;
    event.actor = sender;
    event.subject = target;
    return event;
  }

  /**
   * A text message from one actor to another.
   */
  public static final class Proposal extends DiplomacyEvents {

    public static final NullableCodec<Proposal, World> codec = new ProposalCodec();

    /**
     * The fixed texts the diplomacy panel offers: the labels of its label dropdown
     * (DiplomacyDispatch) and the i18n keys of its item dropdown (UpdateSelectionAction). Neither
     * dropdown is filled anywhere yet, so both start empty.
     */
    public static final String[] labels = new String[0];

    public static final String[] VALUES = new String[0];

    public String text;

    public Proposal(ProposalCodec codec) {
    }

    public static String getText(Proposal p) {
      return p.text;
    }

    public static void setText(Proposal p, String value) {
      p.text = value;
    }

    public String getText() {
      return text;
    }

    public static Proposal create(Count id, Count counterpartId, long tick, Unit sender, Unit target, String text) {
      Proposal proposal = init(new Proposal(null), id, counterpartId, tick, sender, target);
      proposal.text = text;
      return proposal;
    }

    public enum ActionType {
      JOIN_WAR
    }
  }

  /**
   * A request of one actor to another, or the answer to one.
   */
  public static final class Agreement extends DiplomacyEvents {

    public static final NullableCodec<Agreement, World> codec = new UnitSerializer();

    public ActionType actionType;
    public Kind kind;
    public EffectRecord effect;

    public ActionType getActionType() {
      return actionType;
    }

    public void setActionType(ActionType actionType) {
      this.actionType = actionType;
    }

    public Kind getKind() {
      return kind;
    }

    public void setKind(Kind kind) {
      this.kind = kind;
    }

    public EffectRecord getEffect() {
      return effect;
    }

    public void setEffect(EffectRecord effect) {
      this.effect = effect;
    }

    /**
     * The terms of a request; an agreement without terms is not kept in an event list.
     */
    public EffectRecord getTerms() {
      return effect;
    }

    public EffectRecord getEffects() {
      return effect;
    }

    /**
     * TradePanel enables Accept while the terms still hold.
     */
    public boolean canAccept(World world, Unit member) {
      return effect.isValid();
    }

    /**
     * A request can be answered while its terms still hold, as for Accept (TradeRequestAction's
     * strict check).
     */
    public boolean canRespond(World world, Unit member) {
      return canAccept(world, member);
    }

    /**
     * Applies an accepted request between sender and target the way the updater sets relations,
     * both ways: peace and alliance for one turn, a ceasefire with its turn count stored negative.
     * An accepted support or trade hands the target what the sender paid on asking
     * (MoveAction2.apply) and the sender what the target pays in return. Other requests (joining
     * a war, protection) change no relation here.
     */
    public void respond(World world, boolean accepted) {
      if (!accepted) {
        return;
      }
      Stance stance;
      int duration = 1;
      switch (actionType) {
        case PEACE:
          stance = Stance.AT_PEACE;
          break;
        case ALLIANCE:
          stance = Stance.ALLIANCE;
          break;
        case CEASE_FIRE_2:
        case CEASE_FIRE_3:
        case CEASE_FIRE_4:
        case CEASE_FIRE_5:
        case CEASE_FIRE_6:
        case CEASE_FIRE_7:
          stance = Stance.CEASE_FIRE;
          duration = -(actionType.ordinal() - ActionType.CEASE_FIRE_2.ordinal() + 2);
          break;
        case SUPPORT_OFFER:
        case SUPPORT_QUERY:
        case TRADE_CALL:
        case TRADE_SELL:
          if (effect.getSource() != null) {
            getTarget().setTerrainCostValue(effect.getSource(), getTarget().getEffectOn(effect.getSource()) + effect.getSourceValueField());
          }
          if (effect.getTarget() != null) {
            getTarget().setTerrainCostValue(effect.getTarget(), getTarget().getEffectOn(effect.getTarget()) - effect.getTargetValueField());
            getSender().setTerrainCostValue(effect.getTarget(), getSender().getEffectOn(effect.getTarget()) + effect.getTargetValueField());
          }
          return;
        default:
          return;
      }
      getSender().getRelations().setStance(getTarget(), stance, false);
      getSender().getRelations().setDuration(getTarget(), duration);
      getTarget().getRelations().setStance(getSender(), stance, false);
      getTarget().getRelations().setDuration(getSender(), duration);
    }

    /**
     * A request, not yet answered, of the sender to the target.
     */
    public static Agreement create(Count id, Count counterpartId, long tick, Unit sender, Unit target,
        ActionType actionType, EffectRecord terms) {
      Agreement agreement = init(new Agreement(), id, counterpartId, tick, sender, target);
      agreement.actionType = actionType;
      agreement.kind = Kind.REQUEST;
      agreement.effect = terms;
      return agreement;
    }

    public enum ActionType {
      PEACE, CEASE_FIRE_2, CEASE_FIRE_3, CEASE_FIRE_4, CEASE_FIRE_5, CEASE_FIRE_6, CEASE_FIRE_7, ALLIANCE, JOIN_WAR,
      SUBMIT_OFFER, SUBMIT_DEMAND, SUPPORT_OFFER, SUPPORT_QUERY, TRADE_CALL, TRADE_SELL;

      public static final AbstractSerializer<ActionType> serializer = new StateKindSerializer();

      public static final AbstractSerializer<ActionType> CODEC = serializer;

      public static final ActionType[] ALL = values();

      public static ActionType[] all() {
        return ALL;
      }

      /**
       * The kinds that change the relation between the two sides (peace, ceasefires, alliance,
       * joining a war, protection); support and trade kinds do not. Such kinds are answered only
       * while neither side had a request accepted on the previous tick (TradeRequestAction).
       */
      public boolean isMutual() {
        switch (this) {
          case SUPPORT_OFFER:
          case SUPPORT_QUERY:
          case TRADE_CALL:
          case TRADE_SELL:
            return false;
          default:
            return true;
        }
      }

      /**
       * MoveAction2 guards the same kinds in the same way as isMutual (diplomacy enabled, no
       * request accepted on the current turn).
       */
      public boolean isHostile() {
        return isMutual();
      }
    }

    public enum Kind {
      REQUEST, RESPONSE_ACCEPTED, RESPONSE_REJECTED
    }
  }

  /**
   * An event of the world's own, not between two actors.
   */
  public static final class Event extends DiplomacyEvents {

    public enum ActionType {
    }
  }
}
