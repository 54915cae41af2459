/*
 * Command that stores a unit's position handle, a card's id and an index, and passes the resolved
 * unit and card with the index to ResourceTransferAction. The unit and the card are looked up
 * through the World on each apply or toView call, so only ids and the int are held.
 * IndexedPairCodec moves those three fields through the static getters and setters.
 */
package app.dispatch.node;

import app.battle.effect.skill.ResourceTransferAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class IndexedPairNode extends Command {
  public static final AbstractSerializer<IndexedPairNode> CODEC = new IndexedPairCodec();

  /**
   * Unit position handle, turned into a Unit by getActorFor.
   */
  public Count first;
  /**
   * Card id, resolved through getCard instead of getActorFor.
   */
  public Count second;
  public int index;

  // Used by the codec to create an empty node before reading its fields.
  public IndexedPairNode(long stamp, IndexedPairCodec codec) {
    this(stamp);
  }

  public IndexedPairNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp comes from the world's clock, and the index is kept exactly as passed, with no
   * bounds check here.
   */
  public static IndexedPairNode create(World world, Unit first, Card second, int index) {
    IndexedPairNode node = new IndexedPairNode(world.getClock().nextId());
    node.first = first.getPositionValue();
    node.second = second.getCardId();
    node.index = index;
    return node;
  }

  @Override
  public void apply(World world) {
    // The unit and the card are resolved first, then passed with the index to the transfer action
    // in one call.
    Unit first = this.resolveFirst(world);
    Card second = this.resolveSecond(world);
    int index = this.currentIndex();
    ResourceTransferAction.applyTransfer(world, first, second, index);
  }

  public Unit resolveFirst(World world) {
    return world.getActorFor(this.first);
  }

  public Card resolveSecond(World world) {
    return world.getCard(this.second);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 515;
  }

  public static Count getFirst(IndexedPairNode node) {
    return node.first;
  }

  public static Count getSecond(IndexedPairNode node) {
    return node.second;
  }

  public static int getIndex(IndexedPairNode node) {
    return node.index;
  }

  public static Count setFirst(IndexedPairNode node, Count first) {
    node.first = first;
    return first;
  }

  public static Count setSecond(IndexedPairNode node, Count second) {
    node.second = second;
    return second;
  }

  public int currentIndex() {
    return index;
  }

  public static int setIndex(IndexedPairNode node, int index) {
    node.index = index;
    return index;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Unit first = this.resolveFirst(world);
    Card second = this.resolveSecond(world);
    int index = this.currentIndex();
    return ResourceTransferAction.create(anchor, world, pathFinder, first, second, index);
  }
}
