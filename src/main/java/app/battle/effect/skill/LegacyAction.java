package app.battle.effect.skill;

import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.diplomacy.Unit;

/**
 * Message that sets the level of a unit, or level 100 when the rule flag is off.
 */
@Deprecated
public final class LegacyAction extends Message {
  
  /** Serializer for this message. */
  public static final AbstractSerializer<LegacyAction> ADAPTER = new UnitMoveSerializer();
  
  public Count sourceRef;
  /**
   * The level to apply, used only while the rule flag is enforced.
   */
  public LevelValue rate;

  public LegacyAction() {
    super();
  }

  /**
   * Returns the reference of the unit whose level is set.
   * 
   * @return a {@link Count} identifying the unit.
   */
  public static Count getSourceRef(LegacyAction o) {
    return o.sourceRef;
  }

  /**
   * Returns the level to set.
   * 
   * @return the LevelValue to set.
   */
  public static LevelValue getRate(LegacyAction o) {
    return o.rate;
  }

  public static Count setSourceRef(LegacyAction o, Count sourceRef) {
    o.sourceRef = sourceRef;
    return sourceRef;
  }

  public static LevelValue setRate(LegacyAction o, LevelValue rate) {
    o.rate = rate;
    return rate;
  }

  public LevelValue currentRate() {
    return rate;
  }

  public Unit findSource(World world) {
    Unit actor = world.getActorFor(this.sourceRef);

    return actor;
  }

  /**
   * Type codes are presumably used to tell message kinds apart, so they must stay distinct.
   */
  @Override
  public int getType() {
    return 302;
  }

  /**
   * The work happens here; writeBody is left empty.
   */
  @Override
  public void writePayload(World world) {
    Unit action = findSource(world);
    LevelValue name = currentRate();
    applyRate(world, action, name);
  }

  @Override
  public void writeBody(World world) {
  }

  /**
   * Creates a new LegacyAction when the source is the acting player.
   * 
   * @param player the Unit for whom the action is being created.
   * @param world the current global game state.
   * @param finder the PathFinder component (not used here).
   * @param source the Unit whose level is set.
   * @param param0 the level to set.
   * @return a new LegacyAction, or `null` if validation fails.
   */
  public static LegacyAction create(Unit player, World world, PathFinder<Element, ElementData, Unit> finder, Unit source, LevelValue param0) {
    if (source == null) {
      return null;
    }

    // A unit may only set its own level.
    if (!source.equals(player)) {
      return null;
    }

    LegacyAction res = new LegacyAction();
    res.sourceRef = source.getPositionValue();
    res.rate = param0;

    return res;
  }

  /**
   * Sets the unit's level to the given value if the rule flag is enforced, else to level 100.
   * 
   * @param world the current global game state.
   * @param unit the Unit whose level is set.
   * @param param0 the level set while the rule is enforced.
   */
  public static void applyRate(World world, Unit unit, LevelValue param0) {
    // With the flag off the stored level is ignored and VAL_100 is set instead.
    if (world.getRuleFlags().isMilitaryUpkeepEnabled()) {
      unit.setLegacyBaseStat(param0);
    } else {
      unit.setLegacyBaseStat(LevelValue.VAL_100);
    }
  }

}
