/*
 * Records a hold-position choice for one unit as a journal command. create captures the unit's
 * position value and the flag; apply looks the unit up again in the given World and hands it, with
 * the flag, to HoldPositionOrder.applyHold. toView builds the matching message through
 * HoldPositionOrder.create. The static accessors give BooleanNodeSerializer access to both fields
 * for writing and reading.
 */
package app.dispatch.node;

import app.battle.effect.skill.HoldPositionOrder;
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

public final class BooleanNode extends Command {
  /**
   * Shared serializer instance; it writes the operand first, then the flag.
   */
  public static final AbstractSerializer<BooleanNode> SERIALIZER = new BooleanNodeSerializer();

  /**
   * Stored as a Count rather than a Unit so the node can be serialized; each apply or toView
   * resolves it against the World it is given.
   */
  public Count operand;
  public boolean flag;

  // Used by the serializer to create an empty node.
  public BooleanNode(long id, BooleanNodeSerializer serializer) {
    this(id);
  }

  public static Count getOperand(BooleanNode node) {
    return node.operand;
  }

  public static boolean isFlag(BooleanNode node) {
      return node.flag;
  }

  public BooleanNode(long id) {
    super(id);
  }

  public static Count setOperand(BooleanNode node, Count operand) {
    node.operand = operand;
    return operand;
  }

  public static boolean setFlag(BooleanNode node, boolean flag) {
      node.flag = flag;
      return flag;
  }

  @Override
  public void apply(World context) {
    HoldPositionOrder.applyHold(context, resolveOperand(context), isFlag());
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
    return HoldPositionOrder.create(
        unit,
        context,
        pathFinder,
        resolveOperand(context),
        isFlag());
  }

  public static BooleanNode create(World context, Unit unit, boolean hold) {
    // Each create draws a fresh id from the world's clock.
    var operand = new BooleanNode(context.getClock().nextId());
    operand.operand = unit.getPositionValue();
    operand.setFlag(hold);
    return operand;
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 309;
  }

  public boolean isFlag() {
    return flag;
  }

  public void setFlag(boolean flag) {
    this.flag = flag;
  }
}
