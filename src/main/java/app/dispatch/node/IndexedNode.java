/*
 * Records a targeting command made of one element, held by its handle, and a hex coordinate.
 * create fills both from a live Element and the world's next clock id. apply resolves the handle
 * through World.getElement and passes the element and coordinate to
 * TargetingEffect.applyTargeting, while toView sends the same pair to TargetingEffect.create to
 * build a message. Static getters and setters let IndexedNodeSerializer move the fields.
 */
package app.dispatch.node;

import app.battle.effect.skill.TargetingEffect;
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

public final class IndexedNode extends Command {
  public static final AbstractSerializer<IndexedNode> SERIALIZER = new IndexedNodeSerializer();

  /**
   * Element handle, resolved with getElement rather than getUnit, unlike the unit-based nodes in
   * this package.
   */
  public Count operand;
  public HexCoordinate index;

  // Used by the serializer to create an empty node.
  public IndexedNode(long id, IndexedNodeSerializer serializer) {
      this(id);
  }

  public static Count getOperand(IndexedNode node) {
      return node.operand;
  }

  public static HexCoordinate getIndex(IndexedNode node) {
      return node.index;
  }

  public IndexedNode(long id) {
    super(id);
  }

  public static Count setOperand(IndexedNode node, Count operand) {
    node.operand = operand;
    return operand;
  }

  @Override
  public void apply(World context) {
    TargetingEffect.applyTargeting(context, resolveOperand(context), getIndex());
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
    return TargetingEffect.create(unit, context, pathFinder, resolveOperand(context), getIndex());
  }

  /**
   * Returns the coordinate it was given, matching the other static setters.
   */
  public static HexCoordinate setIndex(IndexedNode node, HexCoordinate index) {
    node.index = index;
    return index;
  }

  public static IndexedNode create(World context, Element element, HexCoordinate index) {
    var operand = new IndexedNode(context.getClock().nextId());
    // Only the handle is kept, so a later apply sees whatever element the world holds for it at
    // that time.
    operand.operand = element.getHandle();
    operand.index = index;
    return operand;
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 417;
  }

  public HexCoordinate getIndex() {
    return index;
  }
}
