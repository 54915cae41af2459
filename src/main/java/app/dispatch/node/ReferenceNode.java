/*
 * Records a facing change for one unit. create keeps the unit's position value and a LevelValue
 * under a fresh clock id. apply resolves the unit through World.getUnit and calls
 * FacingEffect.applyFacing with the LevelValue, and toView builds the matching message with
 * FacingEffect.create. Static accessors let ReferenceNodeSerializer write and read the operand and
 * the reference.
 */
package app.dispatch.node;

import app.battle.effect.skill.FacingEffect;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;
import app.journal.wire.Command;

public final class ReferenceNode extends Command {
  public static final AbstractSerializer<ReferenceNode> SERIALIZER = new ReferenceNodeSerializer();

  public Count operand;
  /**
   * Written and read with LevelValue.Flags rather than through a SERIALIZER field.
   */
  public LevelValue reference;

  // Used by the serializer to create an empty node.
  public ReferenceNode(long id, ReferenceNodeSerializer serializer) {
    this(id);
  }

  public static Count getOperand(ReferenceNode node) {
    return node.operand;
  }

  public static LevelValue getReference(ReferenceNode node) {
    return node.reference;
  }

  public ReferenceNode(long id) {
    super(id);
  }

  public static Count setOperand(ReferenceNode node, Count operand) {
    node.operand = operand;
    return operand;
  }

  @Override
  public void apply(World context) {
    FacingEffect.applyFacing(context, resolveOperand(context), getReference());
  }

  public Unit resolveOperand(World context) {
    return context.getUnit(operand);
  }

  @Override
  public Message toView(
      Unit unit,
      World context,
      PathFinder<Element, ElementData, Unit> pathFinder,
      List<HexCoordinate> hexCoordinates) {
    return FacingEffect.create(unit, context, pathFinder, resolveOperand(context), getReference());
  }

  /**
   * Static form used by the serializer; create calls the instance setReference below, and both
   * assign the same field.
   */
  public static LevelValue setReference(ReferenceNode node, LevelValue reference) {
    node.reference = reference;
    return reference;
  }

  public static ReferenceNode create(World context, Unit unit, LevelValue side) {
    var operand = new ReferenceNode(context.getClock().nextId());
    // Stores the position value rather than the Unit, so the node can be written out and later
    // resolved again with getUnit.
    operand.operand = unit.getPositionValue();
    operand.setReference(side);
    return operand;
  }

  public void setReference(LevelValue side) {
    this.reference = side;
  }

  public LevelValue getReference() {
    return reference;
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 301;
  }
}
