/*
 * Records an explore order for one element. create stores the element's handle under the next
 * clock id. apply resolves it with World.getElement and calls ExploreOrder.applyExplore, and
 * toView builds the message for the viewing unit with ExploreOrder.create.
 * SingleOperandNodeSerializer moves the only field, the handle, through the static accessors.
 */
package app.dispatch.node;

import app.battle.effect.skill.ExploreOrder;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;
import app.journal.wire.Command;

public final class SingleOperandNode extends Command {
  public static final AbstractSerializer<SingleOperandNode> SERIALIZER =
      new SingleOperandNodeSerializer();

  /**
   * Element handle; it is null on a node built by either constructor until create or the
   * serializer sets it.
   */
  public Count operand;

  // Used by the serializer to create an empty node.
  public SingleOperandNode(long id, SingleOperandNodeSerializer serializer) {
    this(id);
  }

  public static Count getOperand(SingleOperandNode node) {
      return node.operand;
  }

  public SingleOperandNode(long id) {
    super(id);
  }

  public static Count setOperand(SingleOperandNode node, Count operand) {
    node.operand = operand;
    return operand;
  }

  @Override
  public void apply(World context) {
    ExploreOrder.applyExplore(context, resolveOperand(context));
  }

  public Element resolveOperand(World context) {
    return context.getElement(operand);
  }

  @Override
  public Message toView(
      Unit unit,
      World context,
      PathFinder<Element, ElementData, Unit> pathFinder,
      List<HexCoordinate> hexCoordinates) {
    return ExploreOrder.create(unit, context, pathFinder, resolveOperand(context));
  }

  public static SingleOperandNode create(World context, Element element) {
    var operand = new SingleOperandNode(context.getClock().nextId());
    // Only the handle is kept, so apply acts on whatever element the world maps it to at that
    // time.
    operand.operand = element.getHandle();
    return operand;
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 419;
  }
}
