/*
 * Carries a paid renaming: the acting unit spends health to set a new display name on itself or on
 * a unit it holds as a protectorate. create validates the request and stores both units' position
 * values and the label. writePayload resolves the units with getActorFor and runs transfer.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

public final class MoveEffect extends Message {
   public static final AbstractSerializer<MoveEffect> SERIALIZER;
   public Count from;
   public Count to;
   public String label;

   public MoveEffect() {
   }

   @Override
   public int getType() {
      return 423;
   }

   @Override
   public void writePayload(World world) {
      transfer(world, this.getFromUnit(world), this.getToUnit(world), this.getLabel());
   }

   @Override
   public void writeBody(World world) {
   }

   public static MoveEffect create(Unit player, World world, PathFinder<Element, ElementData, Unit> pathFinder, Unit source, Unit target, String label) {
      if (source != null && target != null) {
         if (!source.equals(player)) {
            return null;
         } else if (source.equals(target) || source.getVisual().getStance(target) == Stance.PROTECTORATE) {
            // Health equal to the cost is enough: health 10 against a cost of 10 passes and leaves
            // 0 after transfer.
            if (source.getHealthValue() < getTransferCost(world, source, target)) {
               return null;
            } else if (label != null && !label.isEmpty() && label.length() <= 32) {
               MoveEffect effect = new MoveEffect();
               effect.from = source.getPositionValue();
               effect.to = target.getPositionValue();
               effect.label = label;
               return effect;
            } else {
               return null;
            }
         } else {
            return null;
         }
      } else {
         return null;
      }
   }

   public Unit getFromUnit(World world) {
      return world.getActorFor(this.from);
   }

   public Unit getToUnit(World world) {
      return world.getActorFor(this.to);
   }

   // The cost differs between acting on the unit itself and on another unit.
   public static int getTransferCost(World world, Unit source, Unit target) {
      return source.equals(target) ? world.getBoard().getBalance().getSelfTransferCost() : world.getBoard().getBalance().getOtherTransferCost();
   }

   public static void transfer(World world, Unit source, Unit target, String name) {
      // The cost is recomputed from the current balance when applied, using the same self-or-other
      // choice as create.
      source.setHealth(source.getHealthValue() - getTransferCost(world, source, target));
      target.setDisplayName(name);
   }

   public String getLabel() {
      return this.label;
   }

   /**
    * The serializer argument is ignored; it only selects this constructor for deserialization.
    */
   public MoveEffect(TagSpellSerializer serializer) {
      this();
   }

   public static Count setFrom(MoveEffect effect, Count from) {
      return effect.from = from;
   }

   public static Count getFrom(MoveEffect effect) {
      return effect.from;
   }

   public static Count setTo(MoveEffect effect, Count to) {
      return effect.to = to;
   }

   public static Count getTo(MoveEffect effect) {
      return effect.to;
   }

   public static String setLabel(MoveEffect effect, String label) {
      return effect.label = label;
   }

   public static String getLabel(MoveEffect effect) {
      return effect.label;
   }

   static {
      SERIALIZER = new TagSpellSerializer();
   }
}
