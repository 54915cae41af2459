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
 * Message that lowers a unit's effect on a card by an amount in exchange for health.
 */
public final class ResourceRevokeAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<ResourceRevokeAction> ADAPTER = new ResourceRevokeAdapter();
  
  public Count playerRef;
  public Count resourceRef;
  public int amount;

  public ResourceRevokeAction() {
    super();
  }

  /**
   * Gets player ref.
   *
   * @param o the message
   * @return the player ref
   */
  public static Count getPlayerRef(ResourceRevokeAction o) {
    return o.playerRef;
  }

  /**
   * Gets resource ref.
   *
   * @param o the message
   * @return the resource ref
   */
  public static Count getResourceRef(ResourceRevokeAction o) {
    return o.resourceRef;
  }

  /**
   * Gets amount.
   *
   * @param o the message
   * @return the amount
   */
  public static int getAmount(ResourceRevokeAction o) {
    return o.amount;
  }

  public static Count setPlayerRef(ResourceRevokeAction o, Count playerRef) {
    o.playerRef = playerRef;
    return playerRef;
  }

  public static Count setResourceRef(ResourceRevokeAction o, Count resourceRef) {
    o.resourceRef = resourceRef;
    return resourceRef;
  }

  public static int setAmount(ResourceRevokeAction o, int amount) {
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
    return 516;
  }

  @Override
  public void writePayload(World world) {
    Unit player = findPlayer(world);
    Card resource = findResource(world);
    int res = currentAmount();
    applyRevoke(world, player, resource, res);
  }

  @Override
  public void writeBody(World world) {
  }

  /**
   * Creates a new {@code ResourceRevokeAction} after checking that the target is the player, that the
   * player's effect on the card covers the amount, that the card is enabled and that the amount is
   * positive and within the rules' limit.
   * @param player {@code Unit} representing the player initiating the action.
   * @param world {@code World} instance containing the current global game state.
   * @param finder path finder (not used here).
   * @param opponent {@code Unit} representing the target (must be the player).
   * @param resource {@link Card} involved.
   * @param selectable the amount selected for the action.
   * @return {@code ResourceRevokeAction} object or {@code null} if any check fails.
   */
  public static ResourceRevokeAction create(Unit player, World world, 
      PathFinder<Element, ElementData, Unit> finder, 
      Unit opponent, Card resource, int selectable) {
    // The target unit must be the acting player.
    if (!player.equals(opponent)) {
      return null;
    }

    // The player cannot give back more effect than it holds.
    if (player.getEffectOn(resource) < selectable) {
      return null;
    }

    if (!resource.isEnabled()) {
      return null;
    }

    if (selectable <= 0) {
      return null;
    }

    // The limit is computed in the revoke direction (false).
    if (selectable > world.getBoard().getMarket().computeLimit(resource, player, false)) {
      return null;
    }

    ResourceRevokeAction res = new ResourceRevokeAction();
    res.playerRef = opponent.getPositionValue();
    res.resourceRef = resource.getCardId();
    res.amount = selectable;

    return res;
  }

  /**
   * Lowers the player's effect on the card by the amount, adds the computed value to the player's
   * health and raises the rules' stock by the amount.
   * @param world {@code World} instance containing the current global game state.
   * @param player {@code Unit} to update.
   * @param resource {@link Card} involved.
   * @param amount the amount withdrawn from the player.
   */
  public static void applyRevoke(World world, Unit player, Card resource, int amount) {
    // Lowered before the payout; create ensured the effect covered the amount, but it is not
    // checked again here.
    player.setTerrainCostValue(resource, player.getEffectOn(resource) - amount);
    // The refund uses the false direction of computeCost, which may differ from the price paid in
    // a transfer.
    int cost = world.getBoard().getMarket().computeCost(resource, false, amount);
    player.setHealth(player.getHealthValue() + cost);

    // Returns the amount to the stock, the reverse of applyTransfer.
    world.getBoard().getMarket().adjustStock(resource, player, amount);
  }

}
