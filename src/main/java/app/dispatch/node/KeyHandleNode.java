/*
 * Command that stores a map piece's key and passes the matching Element to RemoveAction. apply and
 * toView both look the key up with getPieceFor in the World they receive, so they act on whatever
 * element holds that key there. Only the key is kept, which is all the serializer needs.
 */
package app.dispatch.node;

import app.battle.effect.skill.RemoveAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class KeyHandleNode extends Command {
  public static final AbstractSerializer<KeyHandleNode> CODEC = new LocationCodec();

  /**
   * Element key rather than a unit position handle. It is resolved with getPieceFor, not
   * getActorFor.
   */
  public Count key;

  // Used by the codec to create an empty node before reading its fields.
  public KeyHandleNode(long stamp, LocationCodec codec) {
    this(stamp);
  }

  public KeyHandleNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp is drawn from the world's clock, and only the element's key is kept.
   */
  public static KeyHandleNode create(World world, Element stackHandle) {
    KeyHandleNode node = new KeyHandleNode(world.getClock().nextId());
    node.key = stackHandle.getKey();
    return node;
  }

  @Override
  public void apply(World world) {
    // The lookup happens at apply time, so the element removed is whichever one holds the key in
    // the given world.
    Element stackHandle = this.resolveKey(world);
    RemoveAction.applyRemoval(world, stackHandle);
  }

  public Element resolveKey(World world) {
    return world.getPieceFor(this.key);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 406;
  }

  public static Count getKey(KeyHandleNode node) {
    return node.key;
  }

  public static Count setKey(KeyHandleNode node, Count key) {
    node.key = key;
    return key;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Element stackHandle = this.resolveKey(world);
    return RemoveAction.create(anchor, world, pathFinder, stackHandle);
  }
}
