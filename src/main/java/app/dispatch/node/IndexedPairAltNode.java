/*
 * Command that stores a unit's position handle, a card's id and an index, and passes the resolved
 * unit and card with the index to ResourceRevokeAction. Both handles are turned back into objects
 * through the World on each apply or toView call, so the node itself keeps only ids and an int.
 * IndexedPairAltCodec writes and reads these three fields through the static getters and setters.
 */
package app.dispatch.node;

import app.battle.effect.skill.ResourceRevokeAction;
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

public final class IndexedPairAltNode extends Command {
  public static final AbstractSerializer<IndexedPairAltNode> CODEC = new IndexedPairAltCodec();

  /**
   * Unit position handle, resolved with getActorFor.
   */
  public Count first;
  /**
   * Card id, resolved with getCard rather than as an actor.
   */
  public Count second;
  public int index;

  // Used by the codec to create an empty node before reading its fields.
  public IndexedPairAltNode(long stamp, IndexedPairAltCodec codec) {
    this(stamp);
  }

  public IndexedPairAltNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp is drawn from the world's clock, and the index is stored as given with no range
   * check here.
   */
  public static IndexedPairAltNode create(World world, Unit unit, Card card, int index) {
    IndexedPairAltNode node = new IndexedPairAltNode(world.getClock().nextId());
    node.first = unit.getPositionValue();
    node.second = card.getCardId();
    node.index = index;
    return node;
  }

  @Override
  public void apply(World world) {
    // Both handles are resolved before the index is read, and all three values go to the action in
    // a single call.
    Unit unit = this.resolveFirst(world);
    Card card = this.resolveSecond(world);
    int index = this.currentIndex();
    ResourceRevokeAction.applyRevoke(world, unit, card, index);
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
    return 516;
  }

  public static Count getFirst(IndexedPairAltNode node) {
    return node.first;
  }

  public static Count getSecond(IndexedPairAltNode node) {
    return node.second;
  }

  public static int getIndex(IndexedPairAltNode node) {
    return node.index;
  }

  public static Count setFirst(IndexedPairAltNode node, Count first) {
    node.first = first;
    return first;
  }

  public static Count setSecond(IndexedPairAltNode node, Count second) {
    node.second = second;
    return second;
  }

  public int currentIndex() {
    return index;
  }

  public static int setIndex(IndexedPairAltNode node, int index) {
    node.index = index;
    return index;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Unit unit = this.resolveFirst(world);
    Card card = this.resolveSecond(world);
    int index = this.currentIndex();
    return ResourceRevokeAction.create(anchor, world, pathFinder, unit, card, index);
  }
}
