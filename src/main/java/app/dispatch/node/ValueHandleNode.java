/*
 * Command that stores a map piece's key and passes the matching Element to CompleteAction. apply
 * and toView resolve the key with getPieceFor in the World they are given. The value field holds
 * that key as a Count, which ValueHandleCodec writes and reads as the node's only field.
 */
package app.dispatch.node;

import app.battle.effect.skill.CompleteAction;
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

public final class ValueHandleNode extends Command {
  public static final AbstractSerializer<ValueHandleNode> CODEC = new ValueHandleCodec();

  public Count value;

  // Used by the codec to create an empty node before reading its fields.
  public ValueHandleNode(long stamp, ValueHandleCodec codec) {
    this(stamp);
  }

  public ValueHandleNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp is drawn from the world's clock, and only the key is kept, not the Element itself.
   */
  public static ValueHandleNode create(World world, Element stackHandle) {
    ValueHandleNode node = new ValueHandleNode(world.getClock().nextId());
    node.value = stackHandle.getKey();
    return node;
  }

  @Override
  public void apply(World world) {
    // The element is looked up at apply time, so whichever piece holds the key in the given world
    // is the one passed to applyCompletion.
    Element stackHandle = this.resolveValue(world);
    CompleteAction.applyCompletion(world, stackHandle);
  }

  public Element resolveValue(World world) {
    return world.getPieceFor(this.value);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 415;
  }

  public static Count getValue(ValueHandleNode node) {
    return node.value;
  }

  public static Count setValue(ValueHandleNode node, Count value) {
    node.value = value;
    return value;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Element stackHandle = this.resolveValue(world);
    return CompleteAction.create(anchor, world, pathFinder, stackHandle);
  }
}
