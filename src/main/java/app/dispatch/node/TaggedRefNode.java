/*
 * Command that stores a unit's position handle and a LevelValue, and passes both to
 * ConditionalSetTilePower once the handle has been resolved. Its fields, accessors and wire layout
 * match TaggedRefAltNode. The two classes differ only in the action they call and the type code
 * they report. The unit is looked up through getActorFor on each apply or toView call.
 */
package app.dispatch.node;

import app.battle.effect.skill.ConditionalSetTilePower;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

@Deprecated
public final class TaggedRefNode extends Command {
  public static final AbstractSerializer<TaggedRefNode> CODEC = new TaggedRefCodec();

  /**
   * Unit position handle, which becomes a Unit only through getActorFor at the time of use.
   */
  public Count handle;
  public LevelValue tag;

  // Used by the codec to create an empty node before reading its fields.
  public TaggedRefNode(long stamp, TaggedRefCodec codec) {
    this(stamp);
  }

  public TaggedRefNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp comes from the world's clock, and the level is kept as the reference passed in.
   */
  public static TaggedRefNode create(World world, Unit endUnit, LevelValue value) {
    TaggedRefNode node = new TaggedRefNode(world.getClock().nextId());
    node.handle = endUnit.getPositionValue();
    node.tag = value;
    return node;
  }

  @Override
  public void apply(World world) {
    Unit endUnit = this.resolveHandle(world);
    LevelValue value = this.currentTag();
    ConditionalSetTilePower.applyToTile(world, endUnit, value);
  }

  public Unit resolveHandle(World world) {
    return world.getActorFor(this.handle);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 303;
  }

  public static Count getHandle(TaggedRefNode node) {
    return node.handle;
  }

  public static Count setHandle(TaggedRefNode node, Count handle) {
    node.handle = handle;
    return handle;
  }

  public LevelValue currentTag() {
    return tag;
  }

  public static LevelValue getTag(TaggedRefNode node) {
    return node.tag;
  }

  public static LevelValue setTag(TaggedRefNode node, LevelValue tag) {
    node.tag = tag;
    return tag;
  }

  /**
   * Sets the level just as setTag does, but on this instance and without returning it.
   */
  public void assignTag(LevelValue value) {
    this.tag = value;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Unit endUnit = this.resolveHandle(world);
    LevelValue value = this.currentTag();
    return ConditionalSetTilePower.create(anchor, world, pathFinder, endUnit, value);
  }
}
