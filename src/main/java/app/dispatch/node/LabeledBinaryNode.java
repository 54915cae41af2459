/*
 * Records a transfer between two units plus a text label. create stores each unit's position value
 * as a Count and keeps the label, under a fresh clock id. apply resolves both Counts through
 * World.getUnit and calls MoveEffect.transfer with left, right and label in that order; toView
 * passes the same three to MoveEffect.create. Static accessors serve LabeledBinaryNodeSerializer,
 * which writes left, right, then label.
 */
package app.dispatch.node;

import app.battle.effect.skill.MoveEffect;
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

public final class LabeledBinaryNode extends Command {
  public static final AbstractSerializer<LabeledBinaryNode> SERIALIZER =
      new LabeledBinaryNodeSerializer();

  /**
   * Left and right are resolved separately, so swapping them swaps the argument order MoveEffect
   * receives.
   */
  public Count left;
  public Count right;
  public String label;

  // Used by the serializer to create an empty node.
  public LabeledBinaryNode(long id, LabeledBinaryNodeSerializer serializer) {
    this(id);
  }

  public static Count getLeft(LabeledBinaryNode node) {
    return node.left;
  }

  public static Count getRight(LabeledBinaryNode node) {
    return node.right;
  }

  public static String getLabelOf(LabeledBinaryNode node) {
    return node.label;
  }

  public LabeledBinaryNode(long id) {
    super(id);
  }

  public static Count setLeft(LabeledBinaryNode node, Count left) {
    node.left = left;
    return left;
  }

  public static Count setRight(LabeledBinaryNode node, Count right) {
    node.right = right;
    return right;
  }

  /**
   * Instance getter used by apply and toView; the serializer reads the same field through the
   * static getLabelOf.
   */
  public String getLabel() {
    return label;
  }

  @Override
  public void apply(World context) {
    // Both units are looked up at apply time, so the result depends on the World passed in here,
    // not the one that was used by create.
    MoveEffect.transfer(
        context,
        resolveLeft(context),
        resolveRight(context),
        getLabel());
  }

  public Unit resolveRight(World context) {
    return context.getUnit(right);
  }

  public Unit resolveLeft(World context) {
    return context.getUnit(left);
  }

  @Override
  public Message toView(
      Unit unit,
      World context,
      PathFinder<Element, ElementData, Unit> pathFinder,
      List<HexCoordinate> hexCoordinates) {
    return MoveEffect.create(
        unit,
        context,
        pathFinder,
        resolveLeft(context),
        resolveRight(context),
        getLabel());
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 423;
  }

  public static String setLabel(
      LabeledBinaryNode node,
      String label) {
    node.label = label;
    return label;
  }

  public static LabeledBinaryNode create(
      World context,
      Unit left,
      Unit right,
      String label) {
    var result = new LabeledBinaryNode(context.getClock().nextId());
    LabeledBinaryNode.setLeft(result, left.getPositionValue());
    LabeledBinaryNode.setRight(result, right.getPositionValue());
    LabeledBinaryNode.setLabel(result, label);
    return result;
  }
}
