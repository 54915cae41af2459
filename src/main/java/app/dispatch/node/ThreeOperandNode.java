/*
 * Records an attack that names an element, element data and a third Count. apply resolves first
 * through World.getElement and second through World.getElementData, then calls AttackEffect.attack
 * with them and the unresolved third. toView passes the same values to AttackEffect.create. Static
 * setters let ThreeOperandNodeSerializer fill the three Counts in order.
 */
package app.dispatch.node;

import app.battle.effect.skill.AttackEffect;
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

public final class ThreeOperandNode extends Command {
  public static final AbstractSerializer<ThreeOperandNode> SERIALIZER =
      new ThreeOperandNodeSerializer();

  /**
   * first and second are keys resolved against different lookups, so they must not be swapped;
   * third is passed on without a lookup.
   */
  public Count first;
  public Count second;
  public Count third;

  // Used by the serializer to create an empty node.
  public ThreeOperandNode(long id, ThreeOperandNodeSerializer serializer) {
      this(id);
  }

  public static Count getFirst(ThreeOperandNode node) {
      return node.first;
  }

  public static Count getSecond(ThreeOperandNode node) {
      return node.second;
  }

  public static Count getThird(ThreeOperandNode node) {
      return node.third;
  }

  public ThreeOperandNode(long id) {
      super(id);
  }

  public static Count setFirst(ThreeOperandNode node, Count first) {
      node.first = first;
      return first;
  }

  public static Count setSecond(ThreeOperandNode node, Count second) {
      node.second = second;
      return second;
  }

  public static Count setThird(ThreeOperandNode node, Count third) {
      node.third = third;
      return third;
  }

  @Override
  public void apply(World context) {
    // Resolution happens on each call, so apply and toView each see the World's current entry for
    // first and second.
    AttackEffect.attack(
        context,
        resolveFirst(context),
        resolveSecond(context),
        getThird());
  }

  public ElementData resolveSecond(World context) {
    return context.getElementData(second);
  }

  public Element resolveFirst(World context) {
    return context.getElement(first);
  }

  @Override
  public Message toView(
      Unit unit,
      World context,
      PathFinder<Element, ElementData, Unit> pathFinder,
      List<HexCoordinate> hexCoordinates) {
    return AttackEffect.create(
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
    return 414;
  }

  /**
   * Instance getter for third, used by apply and toView where no node argument is at hand.
   */
  public Count getThird() {
    return third;
  }
}
