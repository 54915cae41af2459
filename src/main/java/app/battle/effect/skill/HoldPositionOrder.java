/*
 * Carries a unit position and a flag. create builds the order only for the requesting unit itself,
 * the serializer keeps both fields, and writePayload resolves the unit from the world and sets its
 * hidden state to the flag. writeBody is empty.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class HoldPositionOrder extends Message {
   public static final AbstractSerializer<HoldPositionOrder> serializer = new FlagEffectSerializer();
   public Count position;
   public boolean hold;

   /**
    * Marker constructor for the serializer; the argument is ignored, and the fields start as null
    * and false.
    */
   public HoldPositionOrder(FlagEffectSerializer marker) {
      this();
   }

   public static Count getPosition(HoldPositionOrder order) {
      return order.position;
   }

   public static boolean isHolding(HoldPositionOrder order) {
      return order.hold;
   }

   @Override
   public void writePayload(World world) {
      Unit actor = this.resolveUnit(world);
      applyHold(world, actor, this.isHolding());
   }

   public Unit resolveUnit(World world) {
      return world.getActorFor(this.position);
   }

   public HoldPositionOrder() {
   }

   public static Count setPosition(HoldPositionOrder order, Count c) {
      order.position = c;
      return c;
   }

   public boolean isHolding() {
      return this.hold;
   }

   public static boolean setHolding(HoldPositionOrder order, boolean b) {
      order.hold = b;
      return b;
   }

   /**
    * finder and world are unused. A null actor, or any actor other than owner, returns null, and
    * both true and false flags are accepted.
    */
   public static HoldPositionOrder create(Unit owner, World world, PathFinder<Element, ElementData, Unit> finder, Unit actor, boolean hold) {
      if (actor == null) {
         return null;
      } else if (!actor.equals(owner)) {
         return null;
      } else {
         HoldPositionOrder order = new HoldPositionOrder();
         order.position = actor.getPositionValue();
         order.hold = hold;
         return order;
      }
   }

   /**
    * The flag is written directly, so an order carrying false clears the hidden state rather than
    * leaving it as it was.
    */
   public static void applyHold(World world, Unit actor, boolean enabled) {
      actor.setHidden(enabled);
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public int getType() {
      return 309;
   }
}
