/*
 * Records a swap between an element and element data, with a third Count passed through
 * unresolved. apply resolves first with World.getElement and second with World.getElementData,
 * then calls SwapSpell.swap with both and the raw third Count; toView hands the same values to
 * SwapSpell.create. Static getters and setters expose all three Counts for serialization.
 */
package app.dispatch.node;

import app.battle.effect.skill.SwapSpell;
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

public final class TernaryNode extends Command {
  public static final AbstractSerializer<TernaryNode> SERIALIZER =
      new TripleRefMessageSerializer();

  /**
   * first and second are lookup keys for different tables; third is never looked up here and
   * reaches SwapSpell as it is.
   */
  public Count first;
  public Count second;
  public Count third;

  // Used by the serializer to create an empty node.
  public TernaryNode(long id, TripleRefMessageSerializer serializer) {
    this(id);
  }

  public static Count getFirst(TernaryNode node) {
    return node.first;
  }

  public static Count getSecond(TernaryNode node) {
    return node.second;
  }

  public static Count getThird(TernaryNode node) {
    return node.third;
  }

  public TernaryNode(long id) {
    super(id);
  }

  public static Count setFirst(TernaryNode node, Count first) {
    node.first = first;
    return first;
  }

  public static Count setSecond(TernaryNode node, Count second) {
    node.second = second;
    return second;
  }

  public static Count setThird(TernaryNode node, Count third) {
    node.third = third;
    return third;
  }

  @Override
  public void apply(World context) {
    SwapSpell.swap(
        context,
        resolveFirst(context),
        resolveSecond(context),
        getThird());
  }

  public Element resolveFirst(World context) {
    return context.getElement(first);
  }

  /**
   * Returns ElementData, not Element, so second must be a key that getElementData resolves.
   */
  public ElementData resolveSecond(World context) {
    return context.getElementData(second);
  }

  @Override
  public Message toView(
      Unit unit,
      World context,
      PathFinder<Element, ElementData, Unit> pathFinder,
      List<HexCoordinate> hexCoordinates) {
    return SwapSpell.create(
        unit,
        context,
        pathFinder,
        resolveFirst(context),
        resolveSecond(context),
        getThird());
  }

  @Override
  public void undo(World context) {}

  @Override
  public int typeCode() {
    return 413;
  }

  /**
   * Instance getter used by apply and toView; the static getThird(TernaryNode) reads the same
   * field.
   */
  public Count getThird() {
    return third;
  }
}
