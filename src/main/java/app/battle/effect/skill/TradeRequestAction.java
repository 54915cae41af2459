package app.battle.effect.skill;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.DiplomacyEvents.Agreement;
import app.diplomacy.EventList;
import app.diplomacy.Unit;

/**
 * Message that answers a pending trade request and records the outcome.
 */
public final class TradeRequestAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<TradeRequestAction> ADAPTER = new TradeActionSerializer();
  
  /**
   * Resolved against the records of the unit named by playerRef, not a global table.
   */
  public Count offerRef;
  public Count playerRef;
  public boolean requiresCheck;
  public boolean autoApply;

  /**
   * Fields stay null and false until create or the serializer sets them.
   */
  public TradeRequestAction() {
    super();
  }

  /**
   * Returns the reference of the trade request record.
   * 
   * @return the {@link Count} identifying the trade request record.
   */
  public static Count getOfferRef(TradeRequestAction o) {
    return o.offerRef;
  }

  /**
   * Returns the reference of the unit whose records hold the trade request.
   * 
   * @return the {@link Count} identifying that unit.
   */
  public static Count getPlayerRef(TradeRequestAction o) {
    return o.playerRef;
  }

  /**
   * Indicates whether the agreement had to be answerable when the action was created.
   * 
   * @return `true` if the check was requested.
   */
  public static boolean isRequiresCheck(TradeRequestAction o) {
    return o.requiresCheck;
  }

  public boolean isRequiresCheck() {
    return requiresCheck;
  }

  /**
   * Indicates whether the extra record for the agreement's second unit is skipped.
   * 
   * @return `true` if that record is skipped.
   */
  public static boolean isAutoApply(TradeRequestAction o) {
    return o.autoApply;
  }

  public static Count setOfferRef(TradeRequestAction o, Count offerRef) {
    o.offerRef = offerRef;
    return offerRef;
  }

  public static Count setPlayerRef(TradeRequestAction o, Count playerRef) {
    o.playerRef = playerRef;
    return playerRef;
  }

  public static boolean setRequiresCheck(TradeRequestAction o, boolean requiresCheck) {
    o.requiresCheck = requiresCheck;
    return requiresCheck;
  }

  public static boolean setAutoApply(TradeRequestAction o, boolean autoApply) {
    o.autoApply = autoApply;
    return autoApply;
  }

  public boolean shouldCheck() {
    return requiresCheck;
  }

  public boolean shouldAutoApply() {
    return autoApply;
  }

  /**
   * Looks the record up in the session of the unit at playerRef; the cast assumes the record with
   * offerRef is an Agreement.
   */
  public Agreement findTradeRequest(World world) {
    Unit actor = world.getActorFor(this.playerRef);
    EventList session = actor.getSightValue();
    Agreement res = (Agreement) session.findRecord(this.offerRef);

    return res;
  }

  @Override
  public int getType() {
    return 502;
  }

  /**
   * Left empty; this message does its work in writeBody.
   */
  @Override
  public void writePayload(World world) {
  }

  @Override
  public void writeBody(World world) {
    Agreement action = findTradeRequest(world);
    // The check flag is passed on as the answer to the agreement, so a non-strict action answers
    // false.
    boolean requiresCheck = shouldCheck();
    boolean replace = shouldAutoApply();
    applyTrade(world, action, requiresCheck, replace);
  }

  /**
   * Creates a new TradeRequestAction after checking the agreement and the player's part in it.
   * 
   * @param player the Unit attempting to create the action; it must be the agreement's second unit.
   * @param world the current global game state.
   * @param finder the PathFinder component (not used here).
   * @param agreement the Agreement to answer.
   * @param target the Unit whose records hold the agreement.
   * @param strict if `true`, the agreement must be answerable by the player.
   * @param force the flag that skips the extra record for the second unit.
   * @return a new TradeRequestAction, or `null` if a check fails.
   */
  public static TradeRequestAction create(Unit player, World world, 
      PathFinder<Element, ElementData, Unit> finder, 
      Agreement agreement, Unit target,
      boolean strict, 
      boolean force) {
    if (agreement == null) {
      return null;
    }

    if (agreement.getSender() == null) {
      return null;
    }

    if (agreement.getTarget() == null) {
      return null;
    }

    // Only request agreements can be answered through this message.
    if (agreement.getKind() != Agreement.Kind.REQUEST) {
      return null;
    }

    // For a demand the second unit must not have a protector yet; for an offer the first unit
    // must not. Other action types skip this check.
    if (agreement.getActionType() == Agreement.ActionType.SUBMIT_DEMAND) {
      if (agreement.getTarget().getVisual().hasProtector()) {
        return null;
      }
    } else if (agreement.getActionType() == Agreement.ActionType.SUBMIT_OFFER) {
      if (agreement.getSender().getVisual().hasProtector()) {
        return null;
      }
    }

    // The respond check only runs when strict, so a non-strict action relies on the later checks
    // alone.
    if (strict && !agreement.canRespond(world, player)) {
      return null;
    }

    // Comes after canRespond, so a strict check still runs for a player who is not the second
    // unit.
    if (!player.equals(agreement.getTarget())) {
      return null;
    }

    TradeRequestAction res = new TradeRequestAction();
    res.offerRef = agreement.getId();
    // Stores the target's position, so findTradeRequest searches the target's session, not the
    // player's.
    res.playerRef = target.getPositionValue();
    res.requiresCheck = strict;
    res.autoApply = force;

    return res;
  }

  /**
   * Answers the agreement when both units are active and records the outcome.
   * 
   * @param world the current global game state.
   * @param agreement the Agreement being processed.
   * @param response the answer given; it is recorded as `false` when a unit is inactive.
   * @param replace if `false`, a record is also added for the agreement's second unit.
   */
  public static void applyTrade(World world, Agreement agreement, boolean response, boolean replace) {
    // If either unit is inactive the agreement is not answered, but a false outcome is still
    // recorded below.
    if (!agreement.getSender().isActive() || !agreement.getTarget().isActive()) {
      response = false;
    } else {
      boolean valid = false;

      // Non-mutual agreements are always answered once both units are active.
      if (agreement.getActionType().isMutual()) {
        // Mutual agreements are only answered while neither side has an accepted response.
        if (!agreement.getSender().getSightValue().hasAcceptedResponse(agreement.getTarget(), world.getClock().getTime())
               && !agreement.getTarget().getSightValue().hasAcceptedResponse(agreement.getSender(), world.getClock().getTime())) {
          valid = true;
        } else {
          valid = false;
        }
      } else {
        valid = true;
      }

      if (valid) {
        agreement.respond(world, response);
      }
    }

    // Recorded whether or not respond ran, so an invalid mutual answer still leaves a record.
    EventList.respond(agreement, response);

    // The second unit gets its own record with outcome true, whatever the recorded response was.
    if (!replace) {
      EventList.addRecordFor(agreement.getTarget(), agreement, true);
    }
  }

}
