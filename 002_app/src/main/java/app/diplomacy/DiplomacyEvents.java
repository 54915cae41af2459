package app.diplomacy;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.loader2.NullableCodec;

/**
 * A diplomatic event between two actors: a proposal (a text message) or an agreement (a request
 * and its answer). Source and target are the sides' ids; actor and subject are the actors it names.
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

  /**
   * A text message from one actor to another.
   */
  public static final class Proposal extends DiplomacyEvents {

    public static final NullableCodec<Proposal, World> codec = new ProposalCodec();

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

    public boolean isAnswered() {
      return kind != Kind.REQUEST;
    }

    public enum ActionType {
      PEACE, CEASE_FIRE_2, ALLIANCE, JOIN_WAR, SUBMIT_OFFER, SUBMIT_DEMAND, SUPPORT_OFFER, SUPPORT_QUERY, TRADE_CALL,
      TRADE_SELL;

      public static final AbstractSerializer<ActionType> serializer = new StateKindSerializer();

      public static final ActionType[] ALL = values();

      public static ActionType[] all() {
        return ALL;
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
