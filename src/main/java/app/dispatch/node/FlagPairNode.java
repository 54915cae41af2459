/*
 * Command that stores a diplomatic agreement's location, a unit's position handle and a boolean,
 * and passes the rebuilt agreement to TradeRequestAction. The agreement is found only through the
 * sight of the unit named by end, so the two handles work as a pair and start cannot be resolved
 * on its own. apply and toView repeat that lookup against the World they are given.
 */
package app.dispatch.node;

import app.battle.effect.skill.TradeRequestAction;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class FlagPairNode extends Command {
  public static final AbstractSerializer<FlagPairNode> CODEC = new RouteCodec();

  /**
   * Agreement location, meaningful only as a key into the sight of the unit that end resolves to.
   */
  public Count start;
  public Count end;
  public boolean flag;

  // Used by the codec to create an empty node before reading its fields.
  public FlagPairNode(long stamp, RouteCodec codec) {
    this(stamp);
  }

  public FlagPairNode(long stamp) {
    super(stamp);
  }

  public static FlagPairNode create(World world, DiplomacyEvents.Agreement start, Unit end, boolean value) {
    FlagPairNode node = new FlagPairNode(world.getClock().nextId());
    node.start = start.getLocation();
    node.end = end.getPositionValue();
    node.flag = value;
    return node;
  }

  @Override
  public void apply(World world) {
    DiplomacyEvents.Agreement start = this.resolveStart(world);
    // apply uses end only to locate the agreement and passes false as the final argument, while
    // toView also passes the resolved unit itself.
    TradeRequestAction.applyTrade(world, start, this.isFlag(), false);
  }

  /**
   * Resolves the end unit first, then searches that unit's sight for the agreement keyed by start.
   * A different end handle can therefore lead to a different agreement for the same start.
   */
  public DiplomacyEvents.Agreement resolveStart(World world) {
    Unit endUnit = world.getActorFor(this.end);
    return endUnit.getSightValue().findAgreement(this.start);
  }

  public Unit resolveEnd(World world) {
    return world.getActorFor(this.end);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 502;
  }

  public static Count getStart(FlagPairNode node) {
    return node.start;
  }

  public static Count getEnd(FlagPairNode node) {
    return node.end;
  }

  public static boolean getFlag(FlagPairNode node) {
    return node.flag;
  }

  public static Count setStart(FlagPairNode node, Count start) {
    node.start = start;
    return start;
  }

  public static Count setEnd(FlagPairNode node, Count end) {
    node.end = end;
    return end;
  }

  public static boolean setFlag(FlagPairNode node, boolean flag) {
    node.flag = flag;
    return flag;
  }

  public boolean isFlag() {
    return flag;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    DiplomacyEvents.Agreement start = this.resolveStart(world);
    Unit endUnit = this.resolveEnd(world);
    return TradeRequestAction.create(anchor, world, pathFinder, start, endUnit, this.isFlag(), false);
  }
}
