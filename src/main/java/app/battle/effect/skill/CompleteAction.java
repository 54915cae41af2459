package app.battle.effect.skill;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;

/**
 * Message that pays out the amount held by an element's link or tooltip to the element's owner.
 */
public final class CompleteAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<CompleteAction> ADAPTER = new CompleteActionAdapter();
  
  public Count transactionRef;

  public CompleteAction() {
    super();
  }

  /**
   * Gets transaction ref.
   *
   * @param o the message
   * @return the transaction ref
   */
  public static Count getTransactionRef(CompleteAction o) {
    return o.transactionRef;
  }

  public static Count setTransactionRef(CompleteAction o, Count transactionRef) {
    o.transactionRef = transactionRef;
    return transactionRef;
  }

  public Element findTransaction(World world) {
    Element res = world.getPieceFor(this.transactionRef);

    return res;
  }

  @Override
  public int getType() {
    return 415;
  }

  @Override
  public void writePayload(World map) {
    Element element = findTransaction(map);
    applyCompletion(map, element);
  }

  @Override
  public void writeBody(World map) {
  }

  /**
   * Creates a new action if the element has a valid link or a populated tooltip and belongs to the
   * acting unit.
   * @param self {@code Unit} representing the player initiating the action.
   * @param map {@code World} instance containing the current global game state.
   * @param finder path finder (not used here).
   * @param element the targeted {@code Element}.
   * @return the new action, or {@code null} if a check fails.
   */
  public static CompleteAction create(Unit self, World map, 
      PathFinder<Element, ElementData, Unit> finder, 
      Element element)  {
    if (element == null) {
      return null;
    }

    // At least one payout source is needed; when both exist, applyCompletion uses only the link.
    if (!element.hasLink() && !element.hasTooltip()) {
      return null;
    }

    if (element.hasLink() && !element.getLink().isActive()) {
      return null;
    }

    if (element.hasTooltip() && !element.getTooltip().hasPillageBonus()) {
      return null;
    }

    // The owner, from the size or else the position's holder, must exist and be the acting unit;
    // applyCompletion picks the owner the same way.
    if (element.hasSize() && element.getSize().getOwner() == null) {
      return null;
    }

    if (element.hasSize() && !self.equals(element.getSize().getOwner())) {
      return null;
    }
    if (!element.hasSize() && element.getPosition().getOwner() == null) {
      return null;
    }
    if (!element.hasSize() && !self.equals(element.getPosition().getOwner())) {
      return null;
    }

    CompleteAction res = new CompleteAction();
    res.transactionRef = element.getKey();

    return res;
  }

  /**
   * Adds the link's amount to the owner's health and resets the link, or adds the tooltip's amount
   * to the owner's effect on the tooltip's card and resets the tooltip.
   * @param map {@code World} instance containing the current global game state.
   * @param element the targeted {@code Element}.
   */
  public static void applyCompletion(World map, Element element) {
    Unit player;

    if (element.hasSize()) {
      player = element.getSize().getOwner();
    } else {
      player = element.getPosition().getOwner();
    }

    if (element.hasLink()) {
      // The amount is computed at apply time from the world, not stored in the message.
      int health = player.getHealthValue() + element.getLink().computeIncome(map);
      player.setHealth(health);
      // Resets the value to the config default and advances the count by one step, e.g. count 2
      // with step 3 becomes 5.
      element.getLink().setValue(element.getLink().getConfig().getDefault());
      element.getLink().setCount(element.getLink().getCount() + element.getLink().getStep());
    } else {
      // Only reached when there is no link, so create has already checked that the tooltip is
      // populated.
      Card card = element.getTooltip().getStats().getBaseItemValue();
      player.setTerrainCostValue(card, player.getEffectOn(card) + element.getTooltip().getPillageAmount(map));
      // Resets the tooltip amount to its source's count.
      element.getTooltip().setAmount(element.getTooltip().getSource().getCount());
    }
  }

}
