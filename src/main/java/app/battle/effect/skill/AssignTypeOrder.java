/*
 * Carries an actor position and a level value. create builds the order only when the acting unit
 * is the requester, the serializer round-trips both fields, and writePayload resolves the unit
 * from the world and sets the level value as its base stat. writeBody is empty.
 */
package app.battle.effect.skill;

import app.game.save.World;
import app.net.protocol.message.Message;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.LevelValue;
import app.diplomacy.Unit;
import app.pathfind.PathFinder;
import app.id.Count;
import app.loader2.AbstractSerializer;

public final class AssignTypeOrder extends Message {
   public static final AbstractSerializer<AssignTypeOrder> serializer = new AssignTypeOrderSerializer();
   public Count position;
   public LevelValue type;

   public AssignTypeOrder(AssignTypeOrderSerializer marker) {
      this();
   }

   public static Count getPosition(AssignTypeOrder order) {
      return order.position;
   }

   public static LevelValue getType(AssignTypeOrder order) {
      return order.type;
   }

   @Override
   public void writePayload(World world) {
      Unit actor = this.resolveUnit(world);
      // getLevelValue returns the level value; getType returns the message id 300.
      applyType(world, actor, this.getLevelValue());
   }

   public Unit resolveUnit(World world) {
      return world.getActorFor(this.position);
   }

   public AssignTypeOrder() {
   }

   public static Count setPosition(AssignTypeOrder order, Count c) {
      order.position = c;
      return c;
   }

   public LevelValue getLevelValue() {
      return this.type;
   }

   public static LevelValue setType(AssignTypeOrder order, LevelValue d) {
      order.type = d;
      return d;
   }

   /**
    * The finder and world are not consulted. Only a null actor or an actor other than the owner
    * yields null, and a null type is accepted as it is.
    */
   public static AssignTypeOrder create(Unit owner, World world, PathFinder<Element, ElementData, Unit> finder, Unit actor, LevelValue type) {
      if (actor == null) {
         return null;
      } else if (!actor.equals(owner)) {
         return null;
      } else {
         AssignTypeOrder order = new AssignTypeOrder();
         order.position = actor.getPositionValue();
         order.type = type;
         return order;
      }
   }

   /**
    * Writes the value straight onto the unit; actor must be non-null, since writePayload passes
    * whatever unit the stored position resolves to.
    */
   public static void applyType(World world, Unit actor, LevelValue type) {
      actor.setBaseStat(type);
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public int getType() {
      return 300;
   }
}
