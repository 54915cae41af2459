package app.battle.effect.skill;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;

/**
 * Message that detaches the style of an element from its owner and resets the element's text.
 */
public final class RemoveAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<RemoveAction> ADAPTER = new RemoveActionAdapter();
  
  public Count targetRef;

  public RemoveAction() {
    super();
  }

  /**
   * Returns the reference of the targeted element.
   * @param o The message instance.
   * @return The {@link Count} value identifying the element.
   */
  public static Count getTargetRef(RemoveAction o) {
    return o.targetRef;
  }

  public static Count setTargetRef(RemoveAction o, Count targetRef) {
    o.targetRef = targetRef;
    return targetRef;
  }

  /**
   * Despite the name, this returns the element found by targetRef.
   */
  public Element findTransaction(World world) {
    Element res = world.getPieceFor(this.targetRef);

    return res;
  }

  @Override
  public int getType() {
    return 406;
  }

  @Override
  public void writePayload(World world) {
    Element element = findTransaction(world);
    applyRemoval(world, element);
  }

  @Override
  public void writeBody(World world) {
  }

  /**
   * Creates a new {@code RemoveAction} if the element belongs to the player and has an available style
   * that the player may use.
   * @param player The player {@link Unit} executing the action.
   * @param world The game world state.
   * @param finder The PathFinder (unused here).
   * @param tile The targeted {@link Element}.
   * @return A new {@code RemoveAction} or {@code null} if validation fails.
   */
  public static RemoveAction create(Unit player, World world, PathFinder<Element, ElementData, Unit> finder, Element tile) {
    if (tile == null) {
      return null;
    }

    // Ownership comes from the size's unit when the element has a size, otherwise from the holder
    // at its position.
    if (tile.hasSize() && !player.equals(tile.getSize().getOwner())) {
      return null;
    }
    if (!tile.hasSize() && !player.equals(tile.getPosition().getOwner())) {
      return null;
    }
    // The style must exist and be available before the player's use of it is checked.
    if (!tile.hasStyle() || !tile.getStyle().canAttack()) {
      return null;
    }
    if (!tile.getStyle().hasOffenseResources(player)) {
      return null;
    }

    RemoveAction res = new RemoveAction();
    res.targetRef = tile.getKey();

    return res;
  }

  /**
   * Detaches the element's style, lowers the text value by the style's charge, clears the text's
   * order and tile, and marks the style as resolved.
   * @param world The game world state (unused here).
   * @param tile The targeted {@link Element}.
   */
  public static void applyRemoval(World world, Element tile) {
    // Uses the size's unit when the element has a size, otherwise the holder at its position, as
    // create does.
    if (tile.hasSize()) {
      tile.getStyle().revertOffense(tile.getSize().getOwner());
    } else {
      tile.getStyle().revertOffense(tile.getPosition().getOwner());
    }
    if (tile.hasText() && tile.getStyle().getOffenseBase() > 0) {
      // Example: 3 moves with offense cost 5 give -2, which is clamped to 0.
      int count = tile.getText().getMoves() - tile.getStyle().getOffenseBase();

      if (count < 0) {
        count = 0;
      }
      tile.getText().setMoves(count);
      tile.getText().setFortified(true);
    }

    // Runs even when the charge is 0, so the order and tile are always cleared for an element with
    // text.
    if (tile.hasText()) {
      tile.getText().setOrder(null);
      tile.getText().setTile(null);
    }

    if (tile.hasLink()) {
      tile.getLink().setLevel(1);
    }

    // Marked last so the charge and owner are read before the style is resolved.
    tile.getStyle().setAttacking(true);
  }

}
