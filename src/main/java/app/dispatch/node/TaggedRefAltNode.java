/*
 * Command that stores a unit's position handle and a LevelValue, and passes the resolved unit and
 * the level to SetTilePower. The unit is kept only as a handle and is resolved with getActorFor on
 * each apply or toView call, while the level is held by reference. TaggedRefAltCodec reads and
 * writes both through the static accessors.
 */
package app.dispatch.node;

import app.battle.effect.skill.SetTilePower;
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

public final class TaggedRefAltNode extends Command {
  public static final AbstractSerializer<TaggedRefAltNode> CODEC = new TaggedRefAltCodec();

  /**
   * Unit position handle, resolved anew on each apply or toView call.
   */
  public Count handle;
  public LevelValue tag;

  // Used by the codec to create an empty node before reading its fields.
  public TaggedRefAltNode(long stamp, TaggedRefAltCodec codec) {
    this(stamp);
  }

  public TaggedRefAltNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp is drawn from the world's clock, and the level is stored as the reference given.
   */
  public static TaggedRefAltNode create(World world, Unit endUnit, LevelValue value) {
    TaggedRefAltNode node = new TaggedRefAltNode(world.getClock().nextId());
    node.handle = endUnit.getPositionValue();
    node.tag = value;
    return node;
  }

  @Override
  public void apply(World world) {
    Unit endUnit = this.resolveHandle(world);
    LevelValue value = this.currentTag();
    SetTilePower.applyValue(world, endUnit, value);
  }

  public Unit resolveHandle(World world) {
    return world.getActorFor(this.handle);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 304;
  }

  public static Count getHandle(TaggedRefAltNode node) {
    return node.handle;
  }

  public static Count setHandle(TaggedRefAltNode node, Count handle) {
    node.handle = handle;
    return handle;
  }

  public LevelValue currentTag() {
    return tag;
  }

  public static LevelValue getTag(TaggedRefAltNode node) {
    return node.tag;
  }

  public static LevelValue setTag(TaggedRefAltNode node, LevelValue tag) {
    node.tag = tag;
    return tag;
  }

  /**
   * Instance counterpart of setTag: both replace the stored level, but this one returns nothing.
   */
  public void assignTag(LevelValue value) {
    this.tag = value;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Unit endUnit = this.resolveHandle(world);
    LevelValue value = this.currentTag();
    return SetTilePower.create(anchor, world, pathFinder, endUnit, value);
  }
}
