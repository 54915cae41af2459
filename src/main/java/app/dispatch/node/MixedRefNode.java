/*
 * Command that stores a map piece's key and a power value, and passes the resolved Element and the
 * power to WeatherAreaPower. The key is resolved with getPieceFor on each apply or toView call.
 * The power, unlike the key, is held as an object reference rather than an id, and MixedRefCodec
 * writes it through that type's own resource writer.
 */
package app.dispatch.node;

import app.battle.effect.skill.WeatherAreaPower;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.codec.MoveUnit;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class MixedRefNode extends Command {
  public static final AbstractSerializer<MixedRefNode> CODEC = new MixedRefCodec();

  public Count handle;
  /**
   * Held by reference and never looked up in the World, so apply uses this object exactly as it
   * was last set.
   */
  public MoveUnit.Stats.Power ref;

  // Used by the codec to create an empty node before reading its fields.
  public MixedRefNode(long stamp, MixedRefCodec codec) {
    this(stamp);
  }

  public MixedRefNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp comes from the world's clock. The power is kept as the very reference passed in.
   */
  public static MixedRefNode create(World world, Element stackHandle, MoveUnit.Stats.Power value) {
    MixedRefNode node = new MixedRefNode(world.getClock().nextId());
    node.handle = stackHandle.getKey();
    node.ref = value;
    return node;
  }

  @Override
  public void apply(World world) {
    // The element is resolved before the power is read, and both go to applyWeather together.
    Element stackHandle = this.resolveHandle(world);
    MoveUnit.Stats.Power value = this.currentRef();
    WeatherAreaPower.applyWeather(world, stackHandle, value);
  }

  public Element resolveHandle(World world) {
    return world.getPieceFor(this.handle);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 420;
  }

  public static Count getHandle(MixedRefNode node) {
    return node.handle;
  }

  public static Count setHandle(MixedRefNode node, Count handle) {
    node.handle = handle;
    return handle;
  }

  public MoveUnit.Stats.Power currentRef() {
    return ref;
  }

  public static MoveUnit.Stats.Power getRef(MixedRefNode node) {
    return node.ref;
  }

  public static MoveUnit.Stats.Power setRef(MixedRefNode node, MoveUnit.Stats.Power ref) {
    node.ref = ref;
    return ref;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Element stackHandle = this.resolveHandle(world);
    MoveUnit.Stats.Power value = this.currentRef();
    return WeatherAreaPower.create(anchor, world, pathFinder, stackHandle, value);
  }
}
