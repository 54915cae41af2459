package app.battle.effect.skill;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;

/**
 * Message that sets the morale of a unit.
 */
public final class SetValueAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<SetValueAction> ADAPTER = new SetValueAdapter();
  
  public Count targetRef;
  /**
   * Stored as a byte, so the morale is cut to the range -128 to 127.
   */
  public byte value;

  public SetValueAction() {
    super();
  }

  /**
   * Gets target ref.
   *
   * @param o the message
   * @return the target ref
   */
  public static Count getTargetRef(SetValueAction o) {
    return o.targetRef;
  }

  /**
   * Gets value.
   *
   * @param o the message
   * @return the value
   */
  public static byte getValue(SetValueAction o) {
    return o.value;
  }

  public static Count setTargetRef(SetValueAction o, Count targetRef) {
    o.targetRef = targetRef;
    return targetRef;
  }

  public static byte setValue(SetValueAction o, byte value) {
    o.value = value;
    return value;
  }

  /**
   * Widened back to int for applyValue, keeping the sign.
   */
  public int currentValue() {
    return value;
  }

  public Unit findTarget(World world) {
    Unit actor = world.getActorFor(this.targetRef);

    return actor;
  }

  @Override
  public int getType() {
    return 305;
  }

  @Override
  public void writePayload(World world) {
    Unit target = findTarget(world);
    int power = currentValue();
    applyValue(world, target, power);
  }

  @Override
  public void writeBody(World world) {
  }

  /**
   * Creates a new action when the target is the acting unit.
   * @param self the acting {@link Unit}.
   * @param map the {@link World} object containing the current game state.
   * @param finder the {@link PathFinder} (not used here).
   * @param target the selected {@link Unit}.
   * @param level the morale to set, stored as a byte.
   * @return the new action, or {@code null} if the target is missing or not the acting unit.
   */
  public static SetValueAction create(Unit self, World map, 
      PathFinder<Element, ElementData, Unit> finder, 
      Unit target, int level) {
    if (target == null) {
      return null;
    }

    // A unit may only set its own morale.
    if (!target.equals(self)) {
      return null;
    }

    SetValueAction res = new SetValueAction();
    res.targetRef = target.getPositionValue();
    // The narrowing cast keeps only the low 8 bits: 200 becomes -56 and 300 becomes 44.
    res.value = (byte) level;

    return res;
  }

  /**
   * Sets the unit's morale.
   * @param world the {@link World} object containing the current game state.
   * @param unit the {@link Unit} to update.
   * @param power the morale to set.
   */
  public static void applyValue(World world, Unit unit, int power) {
    // No range check here; the value comes from the stored byte.
    unit.setMorale(power);
  }

}
