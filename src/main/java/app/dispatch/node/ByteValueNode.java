/*
 * Command that carries a unit's position handle and a one-byte outcome, and hands the resolved
 * unit and value to SetValueAction. create captures both from live objects. apply and toView turn
 * the handle back into a Unit through the World on every call, then pass the sign-extended byte
 * along. Only the handle and the byte are held, and the static accessors expose them to the
 * serializer.
 */
package app.dispatch.node;

import app.battle.effect.skill.SetValueAction;
import app.diplomacy.Unit;
import app.journal.wire.Command;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.civ.Element;
import app.civ.ElementData;
import game.map.hex.HexCoordinate;

import java.util.List;

public final class ByteValueNode extends Command {
  public static final AbstractSerializer<ByteValueNode> CODEC = new LocationByteCodec();

  public Count handle;
  public byte value;

  // Used by the codec to create an empty node before reading its fields.
  public ByteValueNode(long stamp, LocationByteCodec codec) {
    this(stamp);
  }

  public ByteValueNode(long stamp) {
    super(stamp);
  }

  /**
   * The stamp comes from the world's clock. The cast keeps only the low eight bits, so an outcome
   * of 200 is stored as -56 and 300 as 44. Only values from -128 to 127 survive unchanged.
   */
  public static ByteValueNode create(World world, Unit endUnit, int outcome) {
    ByteValueNode node = new ByteValueNode(world.getClock().nextId());
    node.handle = endUnit.getPositionValue();
    node.value = (byte) outcome;
    return node;
  }

  @Override
  public void apply(World world) {
    Unit endUnit = this.resolveHandle(world);
    int outcome = this.asInt();
    SetValueAction.applyValue(world, endUnit, outcome);
  }

  public Unit resolveHandle(World world) {
    return world.getActorFor(this.handle);
  }

  @Override
  public void undo(World world) {
  }

  @Override
  public int typeCode() {
    return 305;
  }

  public static Count getHandle(ByteValueNode node) {
    return node.handle;
  }

  public static Count setHandle(ByteValueNode node, Count handle) {
    node.handle = handle;
    return handle;
  }

  /**
   * Sign-extends the stored byte, so a stored -56 comes back as -56 and never as 200.
   */
  public int asInt() {
    return this.value;
  }

  public static byte getValue(ByteValueNode node) {
    return node.value;
  }

  public static byte setRawValue(ByteValueNode node, byte value) {
    node.value = value;
    return value;
  }

  public void setValue(int value) {
    this.value = (byte) value;
  }

  @Override
  public Message toView(Unit anchor, World world, PathFinder<Element, ElementData, Unit> pathFinder, List<HexCoordinate> path) {
    Unit endUnit = this.resolveHandle(world);
    int outcome = this.asInt();
    return SetValueAction.create(anchor, world, pathFinder, endUnit, outcome);
  }
}
