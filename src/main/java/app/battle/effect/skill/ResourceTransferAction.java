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
 * Message that spends a unit's health to raise its effect on a card by an amount.
 */
public final class ResourceTransferAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<ResourceTransferAction> ADAPTER = new ResourceTransferAdapter();
  
  /**
   * The unit that pays health and gains effect on the card.
   */
  public Count playerRef;
  public Count resourceRef;
  public int amount;

  public ResourceTransferAction() {
    super();
  }

  /**
   * Returns the reference of the acting unit.
   * @return {@link Count} identifying the unit.
   */
  public static Count getPlayerRef(ResourceTransferAction o) {
    return o.playerRef;
  }

  /**
   * Returns the reference of the card involved.
   * @return {@link Count} identifying the card.
   */
  public static Count getResourceRef(ResourceTransferAction o) {
    return o.resourceRef;
  }

  /**
   * Returns the amount to transfer.
   * @return the amount.
   */
  public static int getAmount(ResourceTransferAction o) {
    return o.amount;
  }

  public static Count setPlayerRef(ResourceTransferAction o, Count playerRef) {
    o.playerRef = playerRef;
    return playerRef;
  }

  public static Count setResourceRef(ResourceTransferAction o, Count resourceRef) {
    o.resourceRef = resourceRef;
    return resourceRef;
  }

  public static int setAmount(ResourceTransferAction o, int amount) {
    o.amount = amount;
    return amount;
  }

  public int currentAmount() {
    return amount;
  }

  public Unit findPlayer(World world) {
    Unit actor = world.getActorFor(this.playerRef);

    return actor;
  }

  public Card findResource(World world) {
    Card res = world.getCardFor(this.resourceRef);

    return res;
  }

  @Override
  public int getType() {
    return 515;
  }

  @Override
  public void writePayload(World world) {
    Unit player = findPlayer(world);
    Card resource = findResource(world);
    int res = currentAmount();
    applyTransfer(world, player, resource, res);
  }

  @Override
  public void writeBody(World world) {
  }

  /**
   * Returns a new {@code ResourceTransferAction} after checking that the target is the player, that the
   * player has enough health to pay the cost, that the card is enabled and that the amount is positive
   * and within the rules' limit.
   * @param player {@code Unit} representing the player initiating the action.
   * @param world {@code World} instance containing the current global game state.
   * @param finder path finder (not used here).
   * @param opponent {@code Unit} representing the target (must be the player).
   * @param resource {@link Card} involved.
   * @param selectable the amount selected for the action.
   * @return the configured {@code ResourceTransferAction}, or {@code null} if any check fails.
   */
  public static ResourceTransferAction create(Unit player, World world, 
      PathFinder<Element, ElementData, Unit> finder, 
      Unit opponent, Card resource, int selectable) {
    // The target unit must be the acting player.
    if (!player.equals(opponent)) {
      return null;
    }

    // The cost is computed with true, the same flag applyTransfer uses, so a cost that passes here
    // is the one charged later if the rules have not changed.
    if (player.getHealthValue() < world.getBoard().getMarket().computeCost(resource, true, selectable)) {
      return null;
    }

    if (!resource.isEnabled()) {
      return null;
    }

    // Checked after the cost, so computeCost may be called with a zero or negative amount before
    // rejection.
    if (selectable <= 0) {
      return null;
    }

    // The limit is computed in the transfer direction (true); revoke uses false.
    if (selectable > world.getBoard().getMarket().computeLimit(resource, player, true)) {
      return null;
    }

    ResourceTransferAction res = new ResourceTransferAction();
    // opponent equals player here, so either reference gives the same unit.
    res.playerRef = opponent.getPositionValue();
    res.resourceRef = resource.getCardId();
    res.amount = selectable;

    return res;
  }

  /**
   * Takes the cost from the player's health, raises the player's effect on the card by the amount
   * and lowers the rules' stock by the amount.
   * @param world {@code World} instance containing the current global game state.
   * @param player {@code Unit} affected by the transfer.
   * @param resource {@code Card} involved.
   * @param amount the amount transferred.
   */
  public static void applyTransfer(World world, Unit player, Card resource, int amount) {
    // The cost is computed again at apply time, so a change in the rules between create and apply
    // changes the charge.
    int cost = world.getBoard().getMarket().computeCost(resource, true, amount);
    // Health is not clamped; a cost above current health leaves it negative.
    player.setHealth(player.getHealthValue() - cost);
    player.setTerrainCostValue(resource, player.getEffectOn(resource) + amount);

    // The stock falls by the amount the player gains, keeping the total balanced.
    world.getBoard().getMarket().adjustStock(resource, player, -amount);
  }

}
