/*
 * Records an armor spell on one unit. create keeps the unit's position value under the next clock
 * id. apply resolves it with World.getUnit and calls ArmorSpell.apply, and toView builds the
 * message with ArmorSpell.create. Two static helpers pass power queries straight through to
 * ArmorSpell, so callers can ask about power through this class without a node.
 */
package app.dispatch.node;

import app.battle.effect.skill.ArmorSpell;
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

public final class UnaryNode extends Command {
  public static final AbstractSerializer<UnaryNode> SERIALIZER = new RefHolderMessageSerializer();

  /**
   * Position value of the unit rather than the Unit itself, so the node can be serialized and
   * resolved again later.
   */
  public Count operand;

  // Used by the serializer to create an empty node.
  public UnaryNode(long id, RefHolderMessageSerializer serializer) {
    this(id);
  }

  public static Count getOperand(UnaryNode node) {
    return node.operand;
  }

  /**
   * Returns whatever ArmorSpell.countPower computes for the unit in this world; no node state is
   * involved.
   */
  public static int countPower(World context, Unit unit) {
    return ArmorSpell.countPower(context, unit);
  }

  public static int getBasePower() {
    return ArmorSpell.getBasePower();
  }

  public UnaryNode(long id) {
    super(id);
  }

  public static Count setOperand(UnaryNode node, Count operand) {
    node.operand = operand;
    return operand;
  }

  @Override
  public void apply(World context) {
    ArmorSpell.apply(context, resolveOperand(context));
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
    return ArmorSpell.create(unit, context, pathFinder, resolveOperand(context));
  }

  public static UnaryNode create(World context, Unit unit) {
    var operand = new UnaryNode(context.getClock().nextId());
    operand.operand = unit.getPositionValue();
    return operand;
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 311;
  }
}
