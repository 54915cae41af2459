/*
 * Carries a stat value to set on one of the acting player's own units. create accepts only when
 * the given unit is the player itself and stores the unit's position value as its key.
 * writePayload resolves that key with getActorFor and passes the value to setCurrentStat.
 */
package app.battle.effect.skill;

import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.pathfind.PathFinder;

public final class FacingEffect extends Message {
   public static final AbstractSerializer<FacingEffect> SERIALIZER;
   public Count position;
   public LevelValue facing;

   public FacingEffect() {
   }

   @Override
   public int getType() {
      return 301;
   }

   @Override
   public void writePayload(World world) {
      applyFacing(world, this.getUnit(world), this.getFacing());
   }

   @Override
   public void writeBody(World world) {
   }

   public Unit getUnit(World world) {
      return world.getActorFor(this.position);
   }

   public LevelValue getFacing() {
      return this.facing;
   }

   public static void applyFacing(World world, Unit unit, LevelValue facing) {
      unit.setCurrentStat(facing);
   }

   public static FacingEffect create(Unit player, World world, PathFinder<Element, ElementData, Unit> pathFinder, Unit unit, LevelValue facing) {
      if (unit == null) {
         return null;
      } else if (!unit.equals(player)) {
         return null;
      } else {
         FacingEffect effect = new FacingEffect();
         // The position value is the key later looked up by getUnit, so it must identify the unit
         // in the World that applies the effect.
         effect.position = unit.getPositionValue();
         effect.facing = facing;
         return effect;
      }
   }

   /**
    * The serializer argument is ignored; FacingEffectSerializer passes null here.
    */
   public FacingEffect(FacingEffectSerializer serializer) {
      this();
   }

   public static Count setPosition(FacingEffect effect, Count position) {
      return effect.position = position;
   }

   public static Count getPosition(FacingEffect effect) {
      return effect.position;
   }

   public static LevelValue setFacing(FacingEffect effect, LevelValue facing) {
      return effect.facing = facing;
   }

   public static LevelValue getFacing(FacingEffect effect) {
      return effect.facing;
   }

   static {
      SERIALIZER = new FacingEffectSerializer();
   }
}
